package cyveVia;

/** 
 * interface donnant les methodes permettant de realiser un solveur emulable 
 */
public interface Emulable
{
  /**
   * setting calculation parameters. 
   *
   */
  void setParameters(String[] vPara);
  
  /**
   * giving results values. 
   *
   */
  String[] getValues();

  /**
   * calculate. 
   *
   */
  void calculate();  
}
