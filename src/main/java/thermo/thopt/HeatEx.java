/*
 * Heat exchanger frame with no behaviour of its own: each constructor forwards to the matching
 * BaseFrame constructor, except the default one, which sets absolute layout, a 405x305 size and
 * hidden state.
 */
package thermo.thopt;

public class HeatEx extends BaseFrame
{
  public HeatEx()
  {
    getContentPane().setLayout(null);
    setSize(405, 305);
    setVisible(false);
  }

  public HeatEx(String s, ProjetDemo projetdemo, String s1, String s2, String s3)
  {
    super(s, projetdemo, s1, s2, s3);
  }

  public HeatEx(String s, ProjetDemo projetdemo, String s1, String s2)
  {
    super(s, projetdemo, s1, s2);
  }

  public HeatEx(ProjetDemo projetdemo)
  {
    super(projetdemo);
  }

  private static final long serialVersionUID = -8818936347126621478L;
}
