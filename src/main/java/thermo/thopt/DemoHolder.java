/*
 * Holds one ProjetDemo reference, set once by the constructor.
 */
package thermo.thopt;

public class DemoHolder {
	ProjetDemo demo;
	public DemoHolder(ProjetDemo demo) {
	    this.demo = demo;
	}
    }
