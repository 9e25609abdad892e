/*
 * Public subclass of ProjetDemo that adds no members, so it behaves exactly like ProjetDemo.
 */
package thermo.thopt;

public class ProjectDemoFrame extends ProjetDemo {
}
