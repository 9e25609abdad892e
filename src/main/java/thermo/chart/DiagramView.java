/*
 * Runs an ideal-gas property chart: it reads the gas and display settings from a tab-separated
 * parameter file, builds thirty grid curves for the current T-s, p-v or h-p chart, and keeps a
 * seven-column table of cycle points (name, h, p, T, s, cp, v) in step with the gas. updateView
 * picks one of three grid builders, each filling gridData, gridLabels and pointCounts in three
 * families of ten rows, and buildColors then colours the rows group by group. Temperatures stay in
 * kelvin internally, and tempOffset (0 or 273.15) converts them only where they are shown, typed
 * or written.
 */
package thermo.chart;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.MenuBar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import fluid.corps.ComponentSelectDialog;
import fluid.corps.CompositionEditor;
import fluid.corps.Corps;
import fluid.corps.GasCatalog;
import fluid.corps.SubstanceNotFoundException;
import fluid.corps.WaterProperties;
import thermo.thopt.LicenseChecker;

import unnamed.AppConstants;
import unnamed.BisectionFunction;
import unnamed.FontMenu;
import unnamed.FontMenuItem;
import unnamed.NoticeException;
import unnamed.MessageDialog;
import unnamed.ReportedException;

/**
 * Works through inherited ThermoApplication state: the grid builders write gridData, gridLabels,
 * pointCounts and curveCount, the table methods read and write tableData and editedCycle, and
 * tempOffset links the kelvin values held here to the unit picked in the Temperature menu. Menu
 * commands reach actionPerformed, which opens gas selection, creation, import or the settings
 * dialog. f_dicho meets BisectionFunction by returning zero.
 */
public class DiagramView extends ThermoApplication
    implements BisectionFunction, ActionListener
{

    // Grid curves: isochores, isentropes and isotherms
    public void buildGridVS()
    {
        // With no gas loaded the builder skips every curve and only refreshes tempOffset, so the
        // arrays keep whatever grid was computed before.
        if(componentTypes != null)
        {
            // currentCorps is pointed at the composition the grid is computed from, so later code
            // reading it sees the same gas.
            currentCorps = componentTypes;
            double d1 = tMin;
            double d2 = tMax;
            // Fifty intervals give 51 points per curve, indices 0 to 50, well inside the 1000
            // slots per curve that the constructor allocates.
            int i = 50;
            double d5 = (d2 - d1) / (double)i;
            // Geometric mean of the pressure range, used to centre the isochore and isentrope
            // spreads; with pMin 1 and pMax 100 bar it is 10 bar.
            double d6 = Math.pow(pMin * pMax, 0.5D);
            // Ideal-gas specific volume v = (R/M)·T/(100·p): 8.314 kJ/(kmol·K) over the molar mass
            // gives kJ/(kg·K), and dividing by 100 turns kJ/(kg·bar) into m³/kg, since 1 bar is
            // 100 kPa. d3 is the volume at tMin and three times the mean pressure, the smallest
            // isochore.
            double d3 = (8.3139999999999992D / ((Corps)componentTypes).molarMass / 3D / d6) * tMin / 100D;
            // d4 is the volume at tMin and one twentieth of the mean pressure, so d4/d3 = 3/0.05 =
            // 60 whatever the gas or the range.
            double d4 = (8.3139999999999992D / ((Corps)componentTypes).molarMass / 0.050000000000000003D / d6) * tMin / 100D;
            String s;
            // When the composition's nom is one of these two marker strings, the gas name read
            // from the parameter file is shown in the title instead.
            if(componentTypes.nom == "[temp_sec]" || componentTypes.nom == "&temp_sec&")
            {
                s = gasName;
            } else
            {
                s = componentTypes.nom;
            }
            // The current chart supplies the title; the default built from the Diag_gaz text and
            // the gas name is used only while no chart is current.
            if(currentChart != null)
            {
                title = currentChart.getTitle();
            } else
            {
                title = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Diag_gaz"))).append("  ").toString();
                title = new StringBuffer(String.valueOf(title)).append(s).toString();
            }
            // Per-step pressure ratio for a logarithmic sweep: with pMin 1 and pMax 100 it is
            // 100^(1/50) ≈ 1.0965, and point 50 lands on pMax.
            double d7 = Math.pow(pMax / pMin, 1.0D / (double)i);
            // Ratio between neighbouring isochores, 60^0.1 ≈ 1.506. Curves use powers 0 to 9, so
            // the last one is about 60^0.9 ≈ 39.8 times d3 and stays below d4.
            double d8 = Math.pow(d4 / d3, 0.10000000000000001D);
            // j runs from -1 to 8 so j + 1 indexes rows 0 to 9; the other two families use the
            // same pattern offset by 10 and 20.
            for(int j = -1; j < 9; j++)
            {
                double d9 = Math.pow(d8, j + 1) * d3;
                gridLabels[j + 1] = (new StringBuffer("v = ")).append(AppConstants.formatCurrent(d9, 4)).toString();
                int k = 0;
                for(int i1 = 0; i1 < i + 1; i1++)
                {
                    double d12 = Math.pow(d7, i1) * pMin;
                    // Ideal-gas temperature on this isochore at this pressure, T = p·v·100·M/R,
                    // the inverse of the volume formula above. Anything below tMin is raised to
                    // tMin, so at low pressures the curve runs along the tMin enthalpy instead of
                    // leaving the range.
                    tempWork = ((d12 * d9 * 100D) / 8.3139999999999992D) * ((Corps)componentTypes).molarMass;
                    if(tempWork < tMin)
                    {
                        tempWork = tMin;
                    }
                    // x is specific enthalpy (the gas's molar value divided by molar mass) and y
                    // is pressure, the axes of the h-p chart.
                    gridData[j + 1][0][i1] = componentTypes.getEnthalpy(tempWork) / ((Corps)componentTypes).molarMass;
                    gridData[j + 1][1][i1] = d12;
                    k++;
                }

                // pointCounts stores the index of the last point, not the count; every pressure is
                // kept on an isochore, so it is 50.
                pointCounts[1 + j] = k - 1;
            }

            for(int l = -1; l < 9; l++)
            {
                // Entropy span for the isentropes: d10 at tMax and low pressure (0.05 of the mean)
                // is the high end, d13 at tMin and high pressure (three times the mean) the low
                // end, both per unit mass.
                double d10 = componentTypes.getEntropy(d2, 0.050000000000000003D * d6) / ((Corps)componentTypes).molarMass;
                double d13 = componentTypes.getEntropy(tMin, 3D * d6) / ((Corps)componentTypes).molarMass;
                // The span is cut into eleven steps and steps 0 to 9 are drawn, so the top curve
                // sits at 9/11 of the span. Example: d13 = 6.0 and d10 = 7.1 give a step of 0.1
                // and curves at 6.0, 6.1, ..., 6.9.
                double d17 = d13 + ((d10 - d13) / 11D) * (double)(l + 1);
                gridLabels[l + 11] = (new StringBuffer("s = ")).append(AppConstants.formatCurrent(d17, 3)).toString();
                int l1 = 0;
                // Temperatures are swept uniformly over fifty intervals from tMin to tMax, and for
                // each one the pressure on the isentrope is solved for.
                double d18 = (d2 - tMin) / (double)i;
                // i2 is the write index of the last kept point; it starts at -1 so the first
                // accepted point goes to slot 0.
                int i2 = -1;
                int k2 = 1;
                for(int j3 = 0; j3 < i + 1; j3++)
                {
                    double d11 = tMin + d18 * (double)j3;
                    double d14 = 0.0D;
                    try
                    {
                        // Returns the pressure at which the molar entropy (specific entropy times
                        // M) is reached at this temperature, searched between pMin and pMax. If
                        // the solve throws ReportedException, d14 stays 0 and the range test below
                        // drops the point.
                        d14 = componentTypes.solveEntropyWithState(d17 * ((Corps)componentTypes).molarMass, d11, pMin, pMax, "");
                    }
                    catch(ReportedException masseexception) { }
                    // Only pressures between 0.8·pMin and 1.2·pMax are kept, packed from slot 0,
                    // so an isentrope can hold fewer than 51 points; pointCounts then becomes kept
                    // minus one, and -1 when none survive.
                    if(d14 > 0.80000000000000004D * pMin && d14 < 1.2D * pMax)
                    {
                        i2++;
                        gridData[l + 11][0][i2] = componentTypes.getEnthalpy(d11) / ((Corps)componentTypes).molarMass;
                        gridData[l + 11][1][i2] = d14;
                        l1++;
                    }
                }

                pointCounts[11 + l] = l1 - 1;
            }

            for(int i3 = -1; i3 < 9; i3++)
            {
                // Ten isotherms evenly spaced from tMin in steps of a tenth of the span, the last
                // at tMin + 0.9·(tMax - tMin); for 300 to 800 K they are 300, 350, ..., 750 K.
                double d15 = (d2 - tMin) / 10D;
                double d19 = tMin + d15 * (double)(i3 + 1);
                // The label subtracts tempOffset so it reads in the unit chosen in the Temperature
                // menu, while the curve itself is computed in kelvin.
                gridLabels[i3 + 21] = (new StringBuffer("T = ")).append(AppConstants.formatCurrent(d19 - tempOffset, 2)).toString();
                int j2 = 0;
                for(int k3 = 0; k3 < i + 1; k3++)
                {
                    double d16 = Math.pow(d7, k3) * pMin;
                    // Enthalpy is taken from temperature alone, so each isotherm is a vertical
                    // line on the h-p chart: one x value at all 51 pressures.
                    gridData[i3 + 21][0][k3] = componentTypes.getEnthalpy(d19) / ((Corps)componentTypes).molarMass;
                    gridData[i3 + 21][1][k3] = d16;
                    j2++;
                }

                pointCounts[21 + i3] = j2 - 1;
            }

            // Ten rows per group: with groupCount 3 rows 0 to 29 are used, with groupCount 2 only
            // rows 0 to 19 fall inside curveCount.
            curveCount = 10 * groupCount;
            yGridCount = 5;
            labelPrecision = 4;
            xGridCount = 10;
        }
        // tempOffset follows the Celsius checkbox after every rebuild; the literal
        // 273.14999999999998 is the same double as 273.15.
        if(celsiusItem != null)
        {
            if(celsiusItem.getState())
            {
                tempOffset = 273.14999999999998D;
            } else
            {
                tempOffset = 0.0D;
            }
        }
    }

    /**
     * Maps a mouse y position to a curve group. i is a margin of one sixtieth of the panel height
     * and d1 the height of one row. Example: panel 600 px high, topMargin 20, plotHeight 300,
     * curveCount 30, groupCount 3; y = 75 gives (75 - 20 - 10)/10 = 4.5, j = (int)5.5 = 5, then
     * (int)14.5 / 10 = 1 by integer division.
     */
    protected int rowAtY(double d)
    {
        int i = (int)((double)panelSize.height / 60D);
        double d1 = (double)plotHeight / (double)curveCount;
        int j = (int)(1.0D + ((d - (double)topMargin) - (double)i) / d1);
        return (int)((double)j + 9.5D) / (curveCount / groupCount);
    }

    /**
     * Shows or hides a curve group when one of the Display checkboxes changes. The clicked item's
     * label is matched against the current chart's variableNames; the last match wins and no match
     * falls back to group 0.
     */
    public void itemStateChanged(ItemEvent itemevent)
    {
        int i = 0;
        for(int j = 0; j < curveItems.length; j++)
        {
            Object obj = itemevent.getItem();
            if(obj.toString().equals(currentChart.variableNames[j]))
            {
                i = j;
            }
        }

        // State change 1 is ItemEvent.SELECTED, so a ticked box makes the group visible and an
        // unticked one hides it.
        boolean flag = itemevent.getStateChange() == 1;
        curveGroupVisible[i] = flag;
        repaint();
    }

    /**
     * After the base range computation, a negative lower y bound is raised to zero.
     */
    public void computeLogRange()
    {
        super.computeLogRange();
        if(yMin < 0.0D)
        {
            yMin = 0.0D;
        }
    }

    /**
     * Recomputes table row i after the user fixes two columns, whose indices are ai[0] and ai[1]
     * in the layout 1 h, 2 p, 3 T, 4 s, 5 cp, 6 v. The gas state is solved from that pair,
     * setState fills in the rest, and the dependent cells are rewritten at precision 5 in the
     * current locale. Each pair is accepted in either order.
     */
    public void recomputeRow(Corps masse, int i, int ai[])
    {
        try
        {
            if(AppConstants.active)
            {
                // Debug trace naming the two fixed columns, printed only when AppConstants.active
                // is set.
                System.out.println(new StringBuffer(String.valueOf(headers[ai[0]])).append(GraphEditor.messages.getString("_")).append(headers[ai[1]]).toString());
            }
            // All five numeric cells are parsed before the pair is looked at, so a bad number in
            // any of them ends in the format message even if that column is not one of the pair.
            double d = AppConstants.parseNumberLocale((String)tableData[i][1], AppConstants.currentLocale);
            masse.enthalpy = d;
            double d1 = AppConstants.parseNumberLocale((String)tableData[i][2], AppConstants.currentLocale);
            masse.pressure = d1;
            // The typed temperature is in the display unit; adding tempOffset gives kelvin, which
            // every limit check and setState call below expects.
            double d4 = AppConstants.parseNumberLocale((String)tableData[i][3], AppConstants.currentLocale) + tempOffset;
            masse.temperature = d4;
            double d8 = AppConstants.parseNumberLocale((String)tableData[i][4], AppConstants.currentLocale);
            masse.entropy = d8;
            double d10 = AppConstants.parseNumberLocale((String)tableData[i][6], AppConstants.currentLocale);
            masse.volume = d10;
            // Pair h and p: temperature is solved from enthalpy and pressure, and -999 is the
            // value that marks no solution, in which case the row is left as typed.
            if(ai[0] == 1 && ai[1] == 2 || ai[0] == 2 && ai[1] == 1)
            {
                masse.temperature = masse.getT_from_hP(d, d1);
                if(masse.temperature != -999D)
                {
                    // setState takes temperature and pressure, and the enthalpy, entropy, volume
                    // and cp written back below are read from the object afterwards; the third
                    // argument is 1.0 in every call in this class.
                    masse.setState(masse.temperature, d1, 1.0D);
                    tableData[i][3] = AppConstants.formatNumberGrouped(masse.temperature - tempOffset, 5, AppConstants.currentLocale);
                    tableData[i][4] = AppConstants.formatNumberGrouped(masse.entropy, 5, AppConstants.currentLocale);
                    tableData[i][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
                    // The cp column shows cpMass/1000 + R/molarMass, the same expression used by
                    // setCursor2 and pushStateToModel.
                    tableData[i][5] = AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 5, AppConstants.currentLocale);
                }
            } else
            if(ai[0] == 3 && ai[1] == 2 || ai[0] == 2 && ai[1] == 3)
            {
                // Pair T and p: the kelvin temperature must lie between tempLowerLimit and
                // maxTemperature and the pressure must not exceed maxPressure, otherwise a message
                // is shown and the row is not changed.
                if(d4 >= masse.tempLowerLimit && d4 <= masse.maxTemperature)
                {
                    if(d1 <= masse.maxPressure)
                    {
                        masse.setState(d4, d1, 1.0D);
                        tableData[i][1] = AppConstants.formatNumberGrouped(masse.enthalpy, 5, AppConstants.currentLocale);
                        tableData[i][4] = AppConstants.formatNumberGrouped(masse.entropy, 5, AppConstants.currentLocale);
                        tableData[i][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
                        tableData[i][5] = AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 5, AppConstants.currentLocale);
                    } else
                    {
                        JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_hors_lim"));
                    }
                } else
                {
                    JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("temp_hors_lim"));
                }
            } else
            if(ai[0] == 6 && ai[1] == 2 || ai[0] == 2 && ai[1] == 6)
            {
                // Pair v and p: the ideal-gas law gives T = v·p·M·100/R. Example with M = 29: v =
                // 0.861 m³/kg at 1 bar gives 0.861·29·100/8.314 ≈ 300.3 K.
                if(d1 <= masse.maxPressure)
                {
                    masse.temperature = (d10 * d1 * ((Corps)componentTypes).molarMass / 8.3139999999999992D) * 100D;
                    masse.setState(masse.temperature, d1, 1.0D);
                    tableData[i][1] = AppConstants.formatNumberGrouped(masse.enthalpy, 5, AppConstants.currentLocale);
                    tableData[i][3] = AppConstants.formatNumberGrouped(masse.temperature - tempOffset, 5, AppConstants.currentLocale);
                    tableData[i][4] = AppConstants.formatNumberGrouped(masse.entropy, 5, AppConstants.currentLocale);
                    tableData[i][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
                    tableData[i][5] = AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 5, AppConstants.currentLocale);
                } else
                {
                    JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_hors_lim"));
                }
            } else
            if(ai[0] == 6 && ai[1] == 3 || ai[0] == 3 && ai[1] == 6)
            {
                // Pair T and v: p = (R/M)·T/(100·v). Example with M = 29: T = 300 K and v = 0.861
                // m³/kg give about 0.999 bar.
                if(d4 >= masse.tempLowerLimit && d4 <= masse.maxTemperature)
                {
                    masse.pressure = ((8.3139999999999992D / ((Corps)componentTypes).molarMass / d10) * d4) / 100D;
                    masse.setState(d4, masse.pressure, 1.0D);
                    tableData[i][1] = AppConstants.formatNumberGrouped(masse.enthalpy, 5, AppConstants.currentLocale);
                    tableData[i][2] = AppConstants.formatNumberGrouped(masse.pressure, 5, AppConstants.currentLocale);
                    tableData[i][4] = AppConstants.formatNumberGrouped(masse.entropy, 5, AppConstants.currentLocale);
                    tableData[i][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
                    tableData[i][5] = AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 5, AppConstants.currentLocale);
                } else
                {
                    JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("temp_hors_lim"));
                }
            } else
            if(ai[0] == 2 && ai[1] == 4 || ai[0] == 4 && ai[1] == 2)
            {
                // Pair p and s: temperature is solved from entropy and pressure, with -999 again
                // meaning no solution and the row left unchanged.
                if(d1 <= masse.maxPressure)
                {
                    masse.temperature = masse.temperatureFromSP(d8, d1);
                    if(masse.temperature != -999D)
                    {
                        masse.setState(masse.temperature, d1, 1.0D);
                        tableData[i][1] = AppConstants.formatNumberGrouped(masse.enthalpy, 5, AppConstants.currentLocale);
                        tableData[i][3] = AppConstants.formatNumberGrouped(masse.temperature - tempOffset, 5, AppConstants.currentLocale);
                        tableData[i][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
                        tableData[i][5] = AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 5, AppConstants.currentLocale);
                    }
                } else
                {
                    JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_hors_lim"));
                }
            } else
            if(ai[0] == 3 && ai[1] == 4 || ai[0] == 4 && ai[1] == 3)
            {
                // Pair T and s: pressure is searched for between pMin and pMax from the molar
                // entropy; a result of 0 means none was found and the row is left as typed.
                if(d4 >= masse.tempLowerLimit && d4 <= masse.maxTemperature)
                {
                    masse.pressure = masse.getP_from_sT(d8 * ((Corps)componentTypes).molarMass, d4, pMin, pMax);
                    if(masse.pressure != 0.0D)
                    {
                        masse.setState(d4, masse.pressure, 1.0D);
                        tableData[i][1] = AppConstants.formatNumberGrouped(masse.enthalpy, 5, AppConstants.currentLocale);
                        tableData[i][2] = AppConstants.formatNumberGrouped(masse.pressure, 5, AppConstants.currentLocale);
                        tableData[i][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
                        tableData[i][5] = AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 5, AppConstants.currentLocale);
                    }
                } else
                {
                    JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("temp_hors_lim"));
                }
            } else
            if(ai[0] == 3 && ai[1] == 1 || ai[0] == 1 && ai[1] == 3)
            {
                // Pairs T with h, T with cp and h with cp all get the message that pressure is
                // undefined; for T with h, enthalpy in this class is a function of temperature
                // alone, so the pair carries no pressure information.
                JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_non_def"));
            } else
            if(ai[0] == 3 && ai[1] == 5 || ai[0] == 5 && ai[1] == 3)
            {
                JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_non_def"));
            } else
            if(ai[0] == 1 && ai[1] == 5 || ai[0] == 5 && ai[1] == 1)
            {
                JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_non_def"));
            } else
            {
                // Every other pair, such as h with s, cp with p or a column paired with itself,
                // gets the refusal message and the row is unchanged.
                JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("couple_refuse"));
            }
            // After a handled pair the editor frame is hidden and shown again, and the same
            // happens once more below for every outcome, with this window shown in between so the
            // editor is the last one shown.
            editorFrame.setVisible(false);
            editorFrame.show();
        }
        catch(NumberFormatException masseexception)
        {
            // A number that does not parse in the current locale ends here with the invalid-format
            // message; the cells keep their text.
            JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("format_invalide"));
        }
        editorFrame.setVisible(false);
        show();
        editorFrame.show();
    }

    /**
     * Gives each grid row the colour of its group, from palette entries 1 to groupCount, and
     * records the group sizes. Example: curveCount 30, groupCount 3 gives rows 0-9 palette[1],
     * 10-19 palette[2], 20-29 palette[3] and groupSizes {10, 10, 10}. It reads curveCount, so it
     * follows a grid builder.
     */
    public void buildColors()
    {
        curveColors = new Color[curveCount];
        int i = curveCount / groupCount;
        for(int j = 1; j <= groupCount; j++)
        {
            for(int k = 1; k <= i; k++)
            {
                curveColors[((j - 1) * i + k) - 1] = palette[j];
            }

            groupSizes[j - 1] = i;
        }

    }

    /**
     * Builds the chart-type list and the menus. Two chart types exist without the third-chart
     * option and three with it; the T-s type starts ticked and becomes currentChart. One Display
     * checkbox per chart type, and so per curve group, is created and labelled from
     * currentChart.variableNames, so the Ts item must have set currentChart before the last loop
     * runs.
     */
    public void buildMenus(MenuBar menubar)
    {
        if(!hasThirdChart)
        {
            chartTypes = new ChartBase[2];
            chartTypes[0] = new TsDiagram(this);
            chartTypes[1] = new PvDiagram(this);
        } else
        {
            chartTypes = new ChartBase[3];
            chartTypes[0] = new TsDiagram(this);
            chartTypes[1] = new PvDiagram(this);
            chartTypes[2] = new HpDiagram(this);
        }
        // chartItems and diagramItems are the same array, so a change made through either name is
        // seen through both.
        diagramItems = chartItems = new CheckboxMenuItem[chartTypes.length];
        curveItems = new CheckboxMenuItem[chartTypes.length];
        // One UnitItemListener serves both the chart-type items and the K and C items.
        UnitItemListener unititemlistener = new UnitItemListener(this);
        chartMenu.insertSeparator(3);
        paramsItem = new FontMenuItem(GraphEditor.messages.getString("params"), menuFont);
        paramsItem.setActionCommand("param");
        paramsItem.addActionListener(this);
        chartMenu.add(paramsItem);
        chartMenu.insertSeparator(5);
        // Each chart type gets a checkbox titled by its axis label, and update() runs on every
        // type, not only the ticked one.
        for(int i = 0; i < chartTypes.length; i++)
        {
            if(chartTypes[i].getTextKey().equals("Ts"))
            {
                chartItems[i] = new CheckboxMenuItem(chartTypes[i].getAxisLabel(), true);
                currentChart = chartTypes[i];
            } else
            {
                chartItems[i] = new CheckboxMenuItem(chartTypes[i].getAxisLabel(), false);
            }
            chartTypes[i].update();
            chartItems[i].addItemListener(unititemlistener);
            chartMenu.add(chartItems[i]);
        }

        editMenu = new FontMenu(GraphEditor.messages.getString("Edit_gaz"), menuFont);
        menubar.add(editMenu);
        chargeGasItem = new FontMenuItem(GraphEditor.messages.getString("Charge_gaz_base"), menuFont);
        chargeGasItem.setActionCommand("charge_gaz");
        chargeGasItem.addActionListener(this);
        editMenu.add(chargeGasItem);
        compositionItem = new FontMenuItem(GraphEditor.messages.getString("Afficher_la_composition_du"), menuFont);
        compositionItem.setActionCommand("aff_gaz");
        compositionItem.addActionListener(this);
        editMenu.add(compositionItem);
        editMenu.insertSeparator(2);
        newGasItem = new FontMenuItem(GraphEditor.messages.getString("Nouveau_gaz"), menuFont);
        newGasItem.setActionCommand("nouv_gaz");
        newGasItem.addActionListener(this);
        editMenu.add(newGasItem);
        openGasItem = new FontMenuItem(GraphEditor.messages.getString("gaz_existant"), menuFont);
        openGasItem.setActionCommand("ouvr_gaz");
        openGasItem.addActionListener(this);
        editMenu.add(openGasItem);
        editMenu.insertSeparator(5);
        importItem = new FontMenuItem(GraphEditor.messages.getString("importer"), menuFont);
        importItem.setActionCommand("imp_gaz");
        importItem.addActionListener(this);
        editMenu.add(importItem);
        exportItem = new FontMenuItem(GraphEditor.messages.getString("exporter"), menuFont);
        exportItem.setActionCommand("exp_gaz");
        exportItem.addActionListener(this);
        // The parameter file to load is named by the current chart's label, or by the paramGas.txt
        // message when no chart is current.
        String s;
        if(currentChart != null)
        {
            s = currentChart.getLabel();
        } else
        {
            s = GraphEditor.messages.getString("paramGas.txt");
        }
        loadFileByName(s);
        temperatureMenu = new FontMenu(GraphEditor.messages.getString("Temperature"), menuFont);
        // Exactly one of K and C starts ticked: K when tempUnit is "K", C for any other value.
        if(tempUnit.equals("K"))
        {
            kelvinItem = new CheckboxMenuItem("K", true);
        } else
        {
            kelvinItem = new CheckboxMenuItem("K", false);
        }
        kelvinItem.addItemListener(unititemlistener);
        temperatureMenu.add(kelvinItem);
        if(tempUnit.equals("K"))
        {
            celsiusItem = new CheckboxMenuItem("C", false);
        } else
        {
            celsiusItem = new CheckboxMenuItem("C", true);
        }
        celsiusItem.addItemListener(unititemlistener);
        temperatureMenu.add(celsiusItem);
        menubar.add(temperatureMenu);
        // tempOffset is set here as well, so values shown before the first grid rebuild already
        // use the chosen unit.
        if(tempUnit.equals("C"))
        {
            tempOffset = 273.15D;
        } else
        {
            tempOffset = 0.0D;
        }
        for(int j = 0; j < curveItems.length; j++)
        {
            curveItems[j] = new CheckboxMenuItem(currentChart.variableNames[j], true);
            curveItems[j].setFont(menuFont);
            curveItems[j].addItemListener(this);
            displayMenu.add(curveItems[j]);
        }

    }

    /**
     * Writes cycle point j into table row i. values[j] holds h, p, T, s, cp, v in slots 0 to 5,
     * which land in columns 1 to 6; the temperature column is then rewritten as T - tempOffset
     * because the first loop put kelvin there.
     */
    protected void onRowsChanged(int i, int j)
    {
        for(int k = 0; k < 6; k++)
        {
            tableData[i][k + 1] = AppConstants.formatNumberGrouped(editedCycle.values[j][k], 5, AppConstants.currentLocale);
        }

        tableData[i][3] = AppConstants.formatNumberGrouped(editedCycle.values[j][2] - tempOffset, 5, AppConstants.currentLocale);
        tableData[i][0] = editedCycle.pointNames[j];
    }

    /**
     * Recomputes the current chart's data, then the scales, then repaints, in that order so the
     * scales are fitted to the new curves.
     */
    public void reloadFromFile(File file)
    {
        currentChart.updateChart();
        recomputeScales();
        repaint();
    }

    /**
     * Keeps asking for a gas until one is accepted. Each round opens ComponentSelectDialog and
     * then reads selectedGas and selectedType: type 3 opens a catalog gas, type 4 a user
     * composition, and types up to 2 with a name are refused as not gases. A type 4 name that is
     * not yet loaded can be created through the composition editor; declining ends the program.
     */
    public void showDialogOptions()
    {
        onStart();
        // Cursor 3 is Cursor.WAIT_CURSOR; the method ends with 1, Cursor.CROSSHAIR_CURSOR.
        setCursor(Cursor.getPredefinedCursor(3));
        gasSelected = false;
        while(!gasSelected) 
        {
            setCursor(Cursor.getPredefinedCursor(3));
            String s1 = new String(GraphEditor.messages.getString("Select_gaz"));
            // selectedGas is reset before each dialog, so an empty string afterwards means nothing
            // was chosen.
            selectedGas = "";
            synchronized(selectedGas)
            {
                componentSelectDialog = new ComponentSelectDialog(this, s1, true, false, null);
                componentSelectDialog.addActionListener(new OkActionListener3(this));
                componentSelectDialog.show();
            }
            String s = selectedGas;
            // Only a non-empty name triggers the not-a-gas message; an empty selection falls
            // through to the generic prompt at the end of the round.
            if(selectedType <= 2 && !selectedGas.equals(""))
            {
                String s2 = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_corps"))).append(s).append(GraphEditor.messages.getString("est_pas_gaz")).toString();
                s1 = new StringBuffer(String.valueOf(s2)).append(GraphEditor.messages.getString("Veuillez_selecti")).toString();
                JOptionPane.showMessageDialog(this, s1);
            }
            if(selectedType == 3)
            {
                try
                {
                    // The second argument is true for catalog gases, as loadParams also shows by
                    // passing true only for names listed in gasNames.
                    componentTypes = new CompositionEditor(s, true);
                    gasSelected = true;
                }
                catch(SubstanceNotFoundException masseexception)
                {
                    componentTypes = null;
                    s1 = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_gaz"))).append(s).append(GraphEditor.messages.getString("existe_pas")).toString();
                    JOptionPane.showMessageDialog(this, s1);
                }
            }
            if(selectedType == 4)
            {
                try
                {
                    componentTypes = new CompositionEditor(s, false);
                }
                catch(SubstanceNotFoundException masseexception1)
                {
                    componentTypes = null;
                    s1 = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_gaz"))).append(s).append(GraphEditor.messages.getString("existe_pas")).toString();
                    JOptionPane.showMessageDialog(this, s1);
                }
                // A null composition here means the lookup failed; the message was already shown
                // and the loop starts another round.
                if(componentTypes == null)
                {
                    // the message is shown and the list comes back
                } else
                if(!componentTypes.isLoaded)
                {
                    // flag chooses between creating the gas in the composition editor and leaving
                    // the program.
                    boolean flag = AppConstants.showConfirmDialog(this, GraphEditor.messages.getString("Cree_nouv_gaz"), GraphEditor.messages.getString("Revenir_liste"), GraphEditor.messages.getString("ATTENTION_!"), s1);
                    if(flag)
                    {
                        gasCreated = true;
                    } else
                    {
                        gasCreated = false;
                    }
                    if(gasCreated)
                    {
                        gasSelected = true;
                        // buildUi(null) is called on the existing compositionEditor field, so an
                        // editor must already exist when this branch runs.
                        compositionEditor.buildUi(null);
                    } else
                    {
                        // Declining to create the gas closes the whole application instead of
                        // returning to the list.
                        System.exit(0);
                    }
                } else
                {
                    gasSelected = true;
                }
            }
            // Any round without an accepted gas, including types 1 and 2 or an empty choice, ends
            // with a prompt to click a substance and repeats.
            if(!gasSelected)
            {
                String s3 = GraphEditor.messages.getString("Cliquez_corps");
                JOptionPane.showMessageDialog(this, s3);
            }
        }
        // currentGasName records the accepted name; saveParams writes it when the composition's
        // nom is a marker string.
        currentGasName = selectedGas;
        setCursor(Cursor.getPredefinedCursor(1));
    }

    /**
     * Both getFunctionName and getExpression return the same fixed identifier.
     */
    public String getFunctionName()
    {
        return "GasChart";
    }

    /**
     * In debug mode a LicenseChecker is built here from a file name assembled from five pieces and
     * the number 1.05; otherwise the base class does the check.
     */
    public void initLicense()
    {
        if(NoticeException.debugMode)
        {
            String s = "l";
            String s1 = "ice";
            String s2 = "nse_g";
            String s3 = "as.b";
            String s4 = "in";
            pluginLoader = new LicenseChecker(this, new StringBuffer(String.valueOf(s)).append(s1).append(s2).append(s3).append(s4).toString(), 1.05D);
        } else
        {
            super.initLicense();
        }
    }

    /**
     * Relabels the Display checkboxes after a chart change; entries that are still null, as before
     * buildMenus fills them, are skipped.
     */
    public void updateCurveLabels()
    {
        for(int i = 0; i < curveItems.length; i++)
        {
            if(curveItems[i] != null)
            {
                curveItems[i].setLabel(currentChart.variableNames[i]);
            }
        }

    }

    /**
     * Delegates to computeIsoline with the current gas as the composition.
     */
    public void fillPlaceholderRows(int i, int j, String s)
    {
        computeIsoline(componentTypes, i, j, s);
    }

    /**
     * Sets up a chart for the gas named in the parameter file. Order matters: groupCount fixes the
     * length of groupSizes, headers must exist before the axis labels copy them, and loadParams
     * must run before reloadFromFile so the chart is built from the loaded range and gas.
     */
    public DiagramView()
    {
        decimals = 3;
        alertTitle = GraphEditor.messages.getString("ATTENTION");
        closedEditorMsg = GraphEditor.messages.getString("Editeur_ferme");
        quoteChar2 = '"';
        quoteChar = new Character(quoteChar2);
        // Each of 40 curves has x and y arrays of 1000 points; the grid builders use 30 curves of
        // at most 51 points.
        plotData = new double[40][2][1000];
        // gridData and rawValues are one array, so writing grid rows also changes what the base
        // class reads as raw values.
        rawValues = gridData = new double[40][2][1000];
        referencePrefix = "quickrefgaz";
        // Cycle files are looked for in a gaz subfolder of the base cycle directory.
        cycleDirectory = new StringBuffer(String.valueOf(cycleDirectory)).append("gaz").append(File.separator).toString();
        setTitle(new StringBuffer(String.valueOf(GraphEditor.messages.getString("Diag_gaz"))).append(GraphEditor.messages.getString("Copyright_J._Doe_1999")).toString());
        stepCount = 10;
        // groupCount is 3 when the h-p chart exists and 2 otherwise, matching the chart types
        // created in buildMenus.
        if(hasThirdChart)
        {
            groupCount = 3;
        } else
        {
            groupCount = 2;
        }
        cursorIndex = 0;
        precision = 10;
        groupSizes = new int[groupCount];
        // Column headers in table order: 0 name, 1 enthalpy, 2 pressure, 3 temperature with unit,
        // 4 entropy, 5 cp, 6 volume.
        headers[0] = GraphEditor.messages.getString("nom_point");
        headers[1] = GraphEditor.messages.getString("enthalpie");
        headers[2] = GraphEditor.messages.getString("pression");
        headers[3] = new StringBuffer(String.valueOf(GraphEditor.messages.getString("temperature"))).append(" (").append(tempUnit).append(")").toString();
        headers[4] = GraphEditor.messages.getString("entropie");
        headers[6] = GraphEditor.messages.getString("volume");
        headers[5] = GraphEditor.messages.getString("chal_mass");
        temperatureMenu.remove(t0Item);
        // The axis labels match the default T-s chart: entropy across, temperature up.
        xAxisLabel = headers[4];
        xAxisUnit = "(kJ/kg/K)";
        yAxisLabel = headers[3];
        paramFile = new File(dataDirectory, GraphEditor.messages.getString("paramGas.txt"));
        dataModel = new WaterProperties();
        loadParams(paramFile);
        // With reopenFlag set, the saved gas name replaces the gas loadParams chose; if it cannot
        // be found, the loaded gas stays.
        if(reopenFlag)
        {
            try
            {
                componentTypes = new CompositionEditor(savedGasName, false);
            }
            catch(SubstanceNotFoundException masseexception) { }
        }
        reloadFromFile(paramFile);
    }

    /**
     * Turns a point picked on the chart into the three status lines. The chart's plot call solves
     * the state; getScale returns the pressure and getValue the temperature passed to setState. A
     * pressure of exactly 0 means the point lies outside the pressure limits, and only a message
     * is shown.
     */
    public void setCursor2(double d, double d1)
    {
        currentChart.plot(componentTypes, d, d1, pMin, pMax);
        double d2 = currentChart.getScale();
        double d3 = currentChart.getValue();
        if(d2 != 0.0D)
        {
            Corps masse = componentTypes;
            masse.setState(d3, d2, 1.0D);
            // Precision: h 2, p 4 and T 2 in the display unit; the second line has s and v at 3,
            // the third cp at 3.
            labelLine1 = (new StringBuffer(String.valueOf(GraphEditor.messages.getString("enthalpie___h___")))).append(AppConstants.formatNumberGrouped(masse.enthalpy, 2, AppConstants.currentLocale)).append(" ").append(GraphEditor.messages.getString("_kJ/kg,_____")).append(GraphEditor.messages.getString("pression___p___")).append(AppConstants.formatNumberGrouped(masse.pressure, 4, AppConstants.currentLocale)).append(" ").append(GraphEditor.messages.getString("_bar,_____")).append(GraphEditor.messages.getString("temperature___T___")).append(AppConstants.formatNumberGrouped(masse.temperature - tempOffset, 2, AppConstants.currentLocale)).append(" ").append(tempUnit).append(",").toString();
            labelLine2 = (new StringBuffer(String.valueOf(GraphEditor.messages.getString("entropie___s___")))).append(AppConstants.formatNumberGrouped(masse.entropy, 3, AppConstants.currentLocale)).append(" ").append(GraphEditor.messages.getString("_kJ/kg/K,_____")).append(GraphEditor.messages.getString("volume___v___")).append(AppConstants.formatNumberGrouped(masse.volume, 3, AppConstants.currentLocale)).append(" ").append(GraphEditor.messages.getString("_m3/kg,_____")).toString();
            labelLine3 = (new StringBuffer(String.valueOf(GraphEditor.messages.getString("chal_mass")))).append(" : Cp =  ").append(AppConstants.formatNumberGrouped(masse.cpMass / 1000D + (masse.R / masse.molarMass), 3, AppConstants.currentLocale)).append(" ").append(GraphEditor.messages.getString("_kJ/kg/K,_____")).toString();
        } else
        {
            JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("press_hors_lim"));
        }
    }

    public void saveCycle()
    {
        FileDialog filedialog = new FileDialog(this, GraphEditor.messages.getString("Sauv_cycle"), 1);
        filedialog.setDirectory(cycleDirectory);
        filedialog.show();
        StringBuffer stringbuffer = new StringBuffer();
        Object obj = null;
        String s13 = filedialog.getFile();
        // workingDirectory is updated from the dialog even when it was cancelled.
        workingDirectory = filedialog.getDirectory();
        if(s13 != null)
        {
            stringbuffer.append(s13);
            java.io.File file = new File(workingDirectory, stringbuffer.toString());
            try
            {
                OutputStreamWriter outputstreamwriter = new FileWriter(file);
                char ac[] = new char[1000];
                String s = new String(GraphEditor.messages.getString("Diag_copyr"));
                java.util.Date date = new Date();
                // DateFormat style 1 is LONG for the date and 0 is FULL for the time, always
                // formatted with the US locale.
                DateFormat dateformat = DateFormat.getDateTimeInstance(1, 0, AppConstants.usLocale);
                s13 = dateformat.format(date);
                String s15 = new StringBuffer(String.valueOf(s)).append(lineBreak).append(GraphEditor.messages.getString("Fichier_de_cycle")).append(fieldSep).append(s13).append(lineBreak).append("lang=").append(AppConstants.languageName).append(fieldSep).append("color=true").append(fieldSep).append("saveUniv=true").append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append(GraphEditor.messages.getString("Titre_du_cycle")).append(fieldSep).append(editedCycle.title).append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append(GraphEditor.messages.getString("Descriptif")).append(fieldSep).append(editedCycle.description).append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append(getExtraHeader()).append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append(GraphEditor.messages.getString("Nombre_de_points")).append(fieldSep).append(AppConstants.intToString(editedCycle.pointCount)).append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append(getHeaderLine()).append(lineBreak).toString();
                // Each point line follows getHeaderLine's order: name, T, p, h, s, cp, v, every
                // value followed by fieldSep.
                for(int i = 0; i < editedCycle.pointCount; i++)
                {
                    s15 = new StringBuffer(String.valueOf(s15)).append(editedCycle.pointNames[i]).append(fieldSep).toString();
                    // Temperatures are written in the display unit; values[i][2] is kelvin, so
                    // Celsius files subtract tempOffset.
                    if(tempUnit.equals("C"))
                    {
                        s15 = new StringBuffer(String.valueOf(s15)).append(AppConstants.formatNumberGrouped(editedCycle.values[i][2] - tempOffset, 6, AppConstants.usLocale)).append(fieldSep).toString();
                    } else
                    {
                        s15 = new StringBuffer(String.valueOf(s15)).append(AppConstants.formatNumberGrouped(editedCycle.values[i][2], 6, AppConstants.usLocale)).append(fieldSep).toString();
                    }
                    // Counting down writes values[i][1] (p) before values[i][0] (h), so pressure
                    // precedes enthalpy as in the header.
                    for(int j = 1; j >= 0; j--)
                    {
                        s15 = new StringBuffer(String.valueOf(s15)).append(AppConstants.formatNumberGrouped(editedCycle.values[i][j], 6, AppConstants.usLocale)).append(fieldSep).toString();
                    }

                    // Slots 3 to 5 are s, cp and v.
                    for(int k = 3; k < 6; k++)
                    {
                        s15 = new StringBuffer(String.valueOf(s15)).append(AppConstants.formatNumberGrouped(editedCycle.values[i][k], 6, AppConstants.usLocale)).append(fieldSep).toString();
                    }

                    s15 = new StringBuffer(String.valueOf(s15)).append(lineBreak).toString();
                }

                s15 = new StringBuffer(String.valueOf(s15)).append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append("Couleurs des traits du graphique").append(lineBreak).toString();
                s15 = new StringBuffer(String.valueOf(s15)).append(AppConstants.intToString(editedCycle.getColor().getRed())).append(fieldSep).append(AppConstants.intToString(editedCycle.getColor().getGreen())).append(fieldSep).append(AppConstants.intToString(editedCycle.getColor().getBlue())).append(lineBreak).toString();
                // The whole text is built in memory and written in one call; any failure,
                // including opening the file, is printed and shown in an error dialog.
                outputstreamwriter.write(s15.toCharArray(), 0, s15.length());
                outputstreamwriter.flush();
                outputstreamwriter.close();
            }
            catch(Exception exception1)
            {
                System.out.println(new StringBuffer().append(exception1).append(" saving sauvCycle").toString());
                JOptionPane.showMessageDialog(this, exception1.toString(), GraphEditor.messages.getString("Sauv_cycle"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Refreshes table rows 0 to rowCount - 1 from the cycle points of the same index, so a unit
     * change reaches the temperature column, then rebuilds the temperature header with the current
     * unit and copies all seven headers to tableHeaders.
     */
    public void updateHeaders()
    {
        for(int i = 0; i < rowCount; i++)
        {
            onRowsChanged(i, i);
        }

        headers[3] = new StringBuffer(String.valueOf(GraphEditor.messages.getString("temperature"))).append(" (").append(tempUnit).append(")").toString();
        tableHeaders[0] = headers[0];
        tableHeaders[1] = headers[1];
        tableHeaders[2] = headers[2];
        tableHeaders[3] = headers[3];
        tableHeaders[4] = headers[4];
        tableHeaders[5] = headers[5];
        tableHeaders[6] = headers[6];
    }

    /**
     * Reads column 3 of row i, the temperature cell, and returns it in kelvin by adding
     * tempOffset.
     */
    public double getPressure(int i)
    {
        return AppConstants.parseNumberLocale((String)tableData[i][3], AppConstants.currentLocale) + tempOffset;
    }

    /**
     * Imports a gas mixture from a tab-separated file chosen in an open dialog; mode 0 is
     * FileDialog.LOAD. The fourth line's second field is the gas name and the fifth line's second
     * field the component count; after one more skipped line, each component line holds a name and
     * two fractions. The mixture is stored only when one of the two fraction columns sums to 1.
     */
    public void importCycleFile()
    {
        StringBuffer stringbuffer = new StringBuffer();
        FileDialog filedialog = new FileDialog(this, GraphEditor.messages.getString("Relect_fich"), 0);
        filedialog.setDirectory(cycleDirectory);
        filedialog.show();
        Object obj = null;
        String s43 = filedialog.getFile();
        workingDirectory = filedialog.getDirectory();
        if(s43 != null)
        {
            stringbuffer.append(s43);
            java.io.File file = new File(workingDirectory, stringbuffer.toString());
            try
            {
                InputStreamReader inputstreamreader = new FileReader(file);
                BufferedReader bufferedreader3 = new BufferedReader(inputstreamreader);
                // With no count on the fifth line, i stays 0, the arrays are empty, both sums are
                // 0 and nothing is stored, with no message.
                int i = 0;
                String s17 = "";
                bufferedreader3.readLine();
                bufferedreader3.readLine();
                bufferedreader3.readLine();
                s43 = bufferedreader3.readLine();
                StringTokenizer stringtokenizer = new StringTokenizer(s43, "\t");
                if(stringtokenizer.hasMoreTokens())
                {
                    stringtokenizer.nextToken();
                }
                if(stringtokenizer.hasMoreTokens())
                {
                    s17 = stringtokenizer.nextToken();
                }
                s43 = bufferedreader3.readLine();
                stringtokenizer = new StringTokenizer(s43, "\t");
                if(stringtokenizer.hasMoreTokens())
                {
                    stringtokenizer.nextToken();
                }
                if(stringtokenizer.hasMoreTokens())
                {
                    i = AppConstants.parseInteger(stringtokenizer.nextToken());
                }
                String as[] = new String[i];
                double ad[] = new double[i];
                double ad1[] = new double[i];
                bufferedreader3.readLine();
                for(int j = 0; j < i; j++)
                {
                    // A component line with fewer than three fields makes nextToken throw, and the
                    // catch below shows the badly-formatted message.
                    s43 = bufferedreader3.readLine();
                    StringTokenizer stringtokenizer2 = new StringTokenizer(s43, "\t");
                    as[j] = stringtokenizer2.nextToken();
                    ad[j] = AppConstants.parseNumberLocale(stringtokenizer2.nextToken(), AppConstants.currentLocale);
                    ad1[j] = AppConstants.parseNumberLocale(stringtokenizer2.nextToken(), AppConstants.currentLocale);
                }

                bufferedreader3.close();
                inputstreamreader.close();
                // A squared error below 1e-6 means a sum within 0.001 of 1: fractions 0.79 and
                // 0.21 pass, while 0.5 and 0.4 (sum 0.9, squared error 0.01) do not.
                double d = 0.0D;
                double d1 = 0.0D;
                for(int k = 0; k < i; k++)
                {
                    d += ad[k];
                    d1 += ad1[k];
                }

                // one of the two fraction columns must sum to 1
                if((d - 1.0D) * (d - 1.0D) < 9.9999999999999995E-007D || (d1 - 1.0D) * (d1 - 1.0D) < 9.9999999999999995E-007D)
                {
                    String s = "";
                    for(int l = 0; l < i; l++)
                    {
                        s = new StringBuffer(String.valueOf(s)).append(as[l]).append(";").append(AppConstants.doubleToString(ad[l])).append(";").append(AppConstants.doubleToString(ad1[l])).append("\t").toString();
                    }

                    Vector vector = new Vector();
                    vector.addElement(s);
                    gasCatalog = new GasCatalog();
                    boolean flag = true;
                    // When the catalog already has this name the user chooses: 0 replaces the
                    // existing gas, 1 asks for a new name and imports under it, anything else
                    // cancels. A null name from the prompt leaves flag false and so cancels too.
                    if(gasCatalog.allSubstances.containsKey(s17))
                    {
                        flag = false;
                        synchronized(s17)
                        {
                            String s13 = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_gaz"))).append(s17).append(GraphEditor.messages.getString("_existe_deja\u00e9j\u00e9")).append(GraphEditor.messages.getString("Choix_options")).toString();
                            int l2 = AppConstants.showThreeButtonDialog(this, GraphEditor.messages.getString("rempl_existant"), GraphEditor.messages.getString("import_nom"), GraphEditor.messages.getString("Annuler"), GraphEditor.messages.getString("ATTENTION"), s13);
                            show();
                            if(l2 == 0)
                            {
                                flag = true;
                            }
                            if(l2 == 1)
                            {
                                String s42 = new String(GraphEditor.messages.getString("Entrez_le_nom_du_gaz"));
                                selectedGas = "";
                                synchronized(selectedGas)
                                {
                                    selectedGas = MessageDialog.showMessage(this, s42, "");
                                }
                                if(selectedGas != null)
                                {
                                    s17 = selectedGas;
                                    flag = true;
                                }
                            }
                        }
                    }
                    if(flag)
                    {
                        // addUserComposition receives the names and both fraction arrays in file
                        // order.
                        gasCatalog.addUserComposition(s17, as, ad, ad1);
                    }
                }
            }
            catch(Exception exception)
            {
                JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("fich_cycl_mal_conf"));
                System.out.println(exception);
            }
        }
    }

    public double getXValue(int i)
    {
        return 1.0D;
    }

    /**
     * Writes the state of masse into row i + j + 1 of tempData, with the temperature in the
     * display unit and a blank name; cp here comes from masse.getCp(cpMass).
     */
    void fillTableRow(Corps masse, int i, int j)
    {
        tempData[i + j + 1][1] = AppConstants.formatNumberGrouped(masse.enthalpy, 5, AppConstants.currentLocale);
        tempData[i + j + 1][2] = AppConstants.formatNumberGrouped(masse.pressure, 5, AppConstants.currentLocale);
        tempData[i + j + 1][3] = AppConstants.formatNumberGrouped(masse.temperature - tempOffset, 5, AppConstants.currentLocale);
        tempData[i + j + 1][4] = AppConstants.formatNumberGrouped(masse.entropy, 5, AppConstants.currentLocale);
        tempData[i + j + 1][5] = AppConstants.formatNumberGrouped(masse.getCp(masse.cpMass), 5, AppConstants.currentLocale);
        tempData[i + j + 1][6] = AppConstants.formatNumberGrouped(masse.volume, 5, AppConstants.currentLocale);
        tempData[i + j + 1][0] = " ";
    }

    /**
     * Reads the parameter file that saveParams writes: each value is the token after a label or
     * one of a line of tab-separated numbers, and heading lines are skipped with bare readLine
     * calls. It sets the gas name, unit and offset, pressure and temperature range, background and
     * ten stroke colours, and the x and y axis settings, then opens the gas. Only IOException is
     * caught; a short line makes nextToken throw out of this method.
     */
    public void loadParams(File file)
    {
        try
        {
            StringTokenizer stringtokenizer = null;
            InputStreamReader inputstreamreader = new FileReader(file);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            // The first line is a title and is ignored; the second holds a label, the gas name and
            // the unit.
            String s13 = bufferedreader.readLine();
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            stringtokenizer.nextToken();
            gasName = stringtokenizer.nextToken();
            tempUnit = stringtokenizer.nextToken();
            if(AppConstants.active)
            {
                System.out.println(new StringBuffer("nomcorps = ").append(gasName).toString());
            }
            // Any unit other than "K" is treated as Celsius and normalised to "C"; the checkboxes
            // are synced if buildMenus has made them.
            if(tempUnit.equals("K"))
            {
                tempOffset = 0.0D;
                if(kelvinItem != null)
                {
                    kelvinItem.setState(true);
                }
                if(celsiusItem != null)
                {
                    celsiusItem.setState(false);
                }
            } else
            {
                tempUnit = "C";
                tempOffset = 273.15D;
                if(kelvinItem != null)
                {
                    kelvinItem.setState(false);
                }
                if(celsiusItem != null)
                {
                    celsiusItem.setState(true);
                }
            }
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            stringtokenizer.nextToken();
            // baseP keeps a copy of the lower pressure as loaded.
            pMin = AppConstants.parseNumber(stringtokenizer.nextToken());
            baseP = pMin;
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            stringtokenizer.nextToken();
            pMax = AppConstants.parseNumber(stringtokenizer.nextToken());
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            stringtokenizer.nextToken();
            tMin = AppConstants.parseNumber(stringtokenizer.nextToken());
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            stringtokenizer.nextToken();
            tMax = AppConstants.parseNumber(stringtokenizer.nextToken());
            // Two lines are skipped, the background-colour heading and the red, green, blue
            // labels, matching what saveParams writes before the three values.
            s13 = bufferedreader.readLine();
            s13 = bufferedreader.readLine();
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            bgRed = AppConstants.parseInteger(stringtokenizer.nextToken());
            bgGreen = AppConstants.parseInteger(stringtokenizer.nextToken());
            bgBlue = AppConstants.parseInteger(stringtokenizer.nextToken());
            backgroundColor = new Color(bgRed, bgGreen, bgBlue);
            // Skips the stroke-colour heading; the next ten lines fill palette[0] to palette[9].
            s13 = bufferedreader.readLine();
            for(int i = 0; i < 10; i++)
            {
                s13 = bufferedreader.readLine();
                stringtokenizer = new StringTokenizer(s13, "\t");
                palette[i] = new Color(AppConstants.parseInteger(stringtokenizer.nextToken()), AppConstants.parseInteger(stringtokenizer.nextToken()), AppConstants.parseInteger(stringtokenizer.nextToken()));
            }

            // Axis block: a heading, six flags, then five numbers. saveParams starts the number
            // line with fieldSep, and StringTokenizer drops that empty leading field, so the first
            // token read is xMin.
            s13 = bufferedreader.readLine();
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            xGridEnabled = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoXRange = AppConstants.parseBoolean(stringtokenizer.nextToken());
            xLog = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoXStep = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoXMinorStep = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoXOrigin = AppConstants.parseBoolean(stringtokenizer.nextToken());
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            xMin = AppConstants.parseNumber(stringtokenizer.nextToken());
            xMax = AppConstants.parseNumber(stringtokenizer.nextToken());
            xStep = AppConstants.parseNumber(stringtokenizer.nextToken());
            xMinorStep = AppConstants.parseNumber(stringtokenizer.nextToken());
            xOrigin = AppConstants.parseNumber(stringtokenizer.nextToken());
            s13 = bufferedreader.readLine();
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            yGridEnabled = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoYRange = AppConstants.parseBoolean(stringtokenizer.nextToken());
            yLog = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoYStep = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoYMinorStep = AppConstants.parseBoolean(stringtokenizer.nextToken());
            autoYOrigin = AppConstants.parseBoolean(stringtokenizer.nextToken());
            s13 = bufferedreader.readLine();
            stringtokenizer = new StringTokenizer(s13, "\t");
            yMin = AppConstants.parseNumber(stringtokenizer.nextToken());
            yMax = AppConstants.parseNumber(stringtokenizer.nextToken());
            yStep = AppConstants.parseNumber(stringtokenizer.nextToken());
            yMinorStep = AppConstants.parseNumber(stringtokenizer.nextToken());
            yOrigin = AppConstants.parseNumber(stringtokenizer.nextToken());
            bufferedreader.close();
            inputstreamreader.close();
            // flag is true only when the name is one of the catalog's gasNames and goes to
            // CompositionEditor as the second argument, as showDialogOptions does for type 3
            // selections.
            GasCatalog gascatalog = new GasCatalog();
            boolean flag = false;
            for(int j = 0; j < gascatalog.gasNames.length; j++)
            {
                if(gasName.equals(gascatalog.gasNames[j]))
                {
                    flag = true;
                }
            }

            try
            {
                componentTypes = new CompositionEditor(gasName, flag);
            }
            catch(SubstanceNotFoundException masseexception)
            {
                // An unknown gas falls back to the composition named by the localized air message;
                // if that is missing too, componentTypes stays null and the grid builders skip
                // their curves.
                componentTypes = null;
                JOptionPane.showMessageDialog(this, new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_gaz"))).append(gasName).append(GraphEditor.messages.getString("existe_pas")).toString());
                try
                {
                    componentTypes = new CompositionEditor(GraphEditor.messages.getString("air"), false);
                }
                catch(SubstanceNotFoundException masseexception1) { }
            }
        }
        catch(IOException ioexception)
        {
            JOptionPane.showMessageDialog(this, GraphEditor.messages.getString("fich_param_mal_conf"));
            ioexception.printStackTrace();
        }
        // currentGasName takes the file's gas name even when the gas could not be opened.
        currentGasName = gasName;
    }

    /**
     * Parses one point line of a cycle file into currentCycle point i, in the order saveCycle
     * writes: name, T, p, h, s, cp, v. s1 is the file's temperature unit; with "C", 273.15 is
     * added so values[i][2] stays in kelvin. A temperature or pressure that does not parse is
     * rethrown as a plain NumberFormatException, and a missing field makes nextToken throw
     * NoSuchElementException.
     */
    protected void readCycleLine(String s, int i, String s1)
        throws NumberFormatException, NullPointerException
    {
        StringTokenizer stringtokenizer = new StringTokenizer(s, "\t");
        currentCycle.pointNames[i] = stringtokenizer.nextToken();
        String s13 = stringtokenizer.nextToken();
        double d3 = 0.0D;
        double d;
        try
        {
            d = AppConstants.parseLocalizedNumber(s13, AppConstants.displayLocale, false, true);
        }
        catch(NumberFormatException numberformatexception2)
        {
            d3 = 0.0D;
            throw new NumberFormatException();
        }
        catch(NullPointerException nullpointerexception)
        {
            d3 = 0.0D;
            throw new NumberFormatException();
        }
        if(s1.equals("C"))
        {
            currentCycle.values[i][2] = d + 273.14999999999998D;
        } else
        {
            currentCycle.values[i][2] = d;
        }
        s13 = stringtokenizer.nextToken();
        double d6 = 0.0D;
        try
        {
            d6 = AppConstants.parseLocalizedNumber(s13, AppConstants.displayLocale, false, true);
        }
        catch(NumberFormatException numberformatexception3)
        {
            d6 = 0.0D;
            throw new NumberFormatException();
        }
        if(s13 != null)
        {
            currentCycle.values[i][1] = d6;
        } else
        {
            currentCycle.values[i][1] = 0.0D;
        }
        s13 = stringtokenizer.nextToken();
        if(s13 != null)
        {
            currentCycle.values[i][0] = AppConstants.parseLocalizedNumber(s13, AppConstants.displayLocale, false, true);
        } else
        {
            currentCycle.values[i][0] = 0.0D;
        }
        s13 = stringtokenizer.nextToken();
        if(s13 != null)
        {
            currentCycle.values[i][3] = AppConstants.parseLocalizedNumber(s13, AppConstants.displayLocale, false, true);
        } else
        {
            currentCycle.values[i][3] = 0.0D;
        }
        s13 = stringtokenizer.nextToken();
        if(s13 != null)
        {
            currentCycle.values[i][4] = AppConstants.parseLocalizedNumber(s13, AppConstants.displayLocale, false, true);
        } else
        {
            currentCycle.values[i][4] = 0.0D;
        }
        s13 = stringtokenizer.nextToken();
        if(s13 != null)
        {
            currentCycle.values[i][5] = AppConstants.parseLocalizedNumber(s13, AppConstants.displayLocale, false, true);
        } else
        {
            currentCycle.values[i][5] = 0.0D;
        }
    }

    /**
     * Scales the per-mass value d by molarMass to a molar value and returns getT_from_sv for it
     * and d1.
     */
    double getDensityAt(Corps masse, double d, double d1)
    {
        return masse.getT_from_sv(d * masse.molarMass, d1);
    }

    /**
     * Maps a grid row index to its group by running sums of groupSizes. With sizes {10, 10, 10}:
     * rows 0-9 give 0, 10-19 give 1, 20-30 give 2 (the last test uses <=), anything else -1.
     */
    public int curveIndexAt(int i)
    {
        if(i < groupSizes[0])
        {
            return 0;
        }
        if(i >= groupSizes[0] && i < groupSizes[1] + groupSizes[0])
        {
            return 1;
        }
        if(i >= groupSizes[1] + groupSizes[0] && i <= groupSizes[2] + groupSizes[1] + groupSizes[0])
        {
            return 2;
        } else
        {
            return -1;
        }
    }

    /**
     * Scales the per-mass value d by molarMass to a molar value and returns getT_from_uv for it
     * and d1.
     */
    double getEnergyAt(Corps masse, double d, double d1)
    {
        return masse.getT_from_uv(d * masse.molarMass, d1);
    }

    /**
     * Reorders the table's view columns to the cycle-file layout. From 0-6 in model order, moving
     * view column 3 to 1 gives 0,3,1,2,4,5,6, then moving view column 2 to 3 gives 0,3,2,1,4,5,6:
     * name, T, p, h, s, cp, v. The base step runs after these moves.
     */
    public void applyColumnOrder()
    {
        table.moveColumn(3, 1);
        table.moveColumn(2, 3);
        super.applyColumnOrder();
    }

    public String getExpression()
    {
        return "GasChart";
    }

    // Grid curves: isobars, isochores and lines of constant enthalpy
    public void buildGridPT()
    {
        // T-s chart grid: x is specific entropy and y is temperature. Rows 0-9 are isobars, 10-19
        // isochores and 20-29 constant-enthalpy lines.
        if(componentTypes != null)
        {
            currentCorps = componentTypes;
            double d = tMin;
            double d1 = tMax;
            // The same 50 intervals and 51 points per curve as the other builders.
            int i = 50;
            double d4 = (d1 - d) / (double)i;
            // Isochore bounds at tMin: d3 at pMax is the smallest volume and d2 at pMin the
            // largest, so their ratio is pMax/pMin.
            double d3 = (8.3139999999999992D / ((Corps)componentTypes).molarMass / pMax) * tMin / 100D;
            double d2 = (8.3139999999999992D / ((Corps)componentTypes).molarMass / pMin) * tMin / 100D;
            String s;
            if(componentTypes.nom == "[temp_sec]" || componentTypes.nom == "&temp_sec&")
            {
                s = gasName;
            } else
            {
                s = componentTypes.nom;
            }
            if(currentChart != null)
            {
                title = currentChart.getTitle();
            } else
            {
                title = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Diag_gaz"))).append("  ").toString();
                title = new StringBuffer(String.valueOf(title)).append(s).toString();
            }
            for(int j = -1; j < 9; j++)
            {
                // Isobars spaced by the ratio (pMax/pMin)^0.1 from pMin; with 1 and 100 bar the
                // ten curves are 1, 1.585, 2.512, ... up to 63.1 bar, so pMax itself is not drawn.
                double d6 = Math.pow(Math.pow(pMax / pMin, 0.10000000000000001D), j + 1) * pMin;
                gridLabels[j + 1] = (new StringBuffer("p = ")).append(AppConstants.formatCurrent(d6, 2)).toString();
                int k = 0;
                for(int l = 0; l < i + 1; l++)
                {
                    // Temperatures run uniformly from tMin to tMax; x is the specific entropy at
                    // that temperature and the curve's pressure, y the temperature in kelvin.
                    double d8 = d4 * (double)l + d;
                    gridData[j + 1][0][l] = componentTypes.getEntropy(d8, d6) / ((Corps)componentTypes).molarMass;
                    gridData[j + 1][1][l] = d8;
                    k++;
                }

                pointCounts[1 + j] = k - 1;
            }

            for(int i1 = -1; i1 < 9; i1++)
            {
                // Volumes spaced by (d2/d3)^0.1 from d3, the same pattern as the isobars.
                double d7 = Math.pow(Math.pow(d2 / d3, 0.10000000000000001D), i1 + 1) * d3;
                gridLabels[i1 + 11] = (new StringBuffer("v = ")).append(AppConstants.formatCurrent(d7, 3)).toString();
                int j1 = 0;
                for(int k1 = 0; k1 < i + 1; k1++)
                {
                    double d9 = d4 * (double)k1 + d;
                    // The pressure that puts the gas on this isochore at temperature d9, p =
                    // (R/M)·T/(100·v), feeds the entropy lookup.
                    double d5 = (8.3139999999999992D / ((Corps)componentTypes).molarMass * d9 / d7) / 100D;
                    gridData[i1 + 11][0][k1] = componentTypes.getEntropy(d9, d5) / ((Corps)componentTypes).molarMass;
                    gridData[i1 + 11][1][k1] = d9;
                    j1++;
                }

                pointCounts[11 + i1] = j1 - 1;
            }

            // Per-step pressure ratio of the logarithmic sweep along each constant-enthalpy line,
            // as in the other builders.
            double d10 = Math.pow(pMax / pMin, 1.0D / (double)i);
            for(int l1 = -1; l1 < 9; l1++)
            {
                double d11 = (d1 - d) / 10D;
                // Each constant-enthalpy line sits at one temperature, tenths of the range from
                // tMin, since getEnthalpy takes the temperature alone; on the T-s chart it is a
                // horizontal line while entropy moves with the pressure sweep.
                double d14 = d + d11 * (double)(l1 + 1);
                // The label shows the enthalpy at that temperature per unit mass, at precision 2.
                gridLabels[l1 + 21] = (new StringBuffer("h = ")).append(AppConstants.formatCurrent(componentTypes.getEnthalpy(d14) / ((Corps)componentTypes).molarMass, 2)).toString();
                int i2 = 0;
                for(int j2 = 0; j2 < i + 1; j2++)
                {
                    double d12 = Math.pow(d10, j2) * pMin;
                    gridData[l1 + 21][0][j2] = componentTypes.getEntropy(d14, d12) / ((Corps)componentTypes).molarMass;
                    gridData[l1 + 21][1][j2] = d14;
                    i2++;
                }

                pointCounts[21 + l1] = i2 - 1;
            }

            curveCount = 10 * groupCount;
            yGridCount = 5;
            labelPrecision = 4;
            xGridCount = 10;
        }
        if(celsiusItem != null)
        {
            if(celsiusItem.getState())
            {
                tempOffset = 273.14999999999998D;
            } else
            {
                tempOffset = 0.0D;
            }
        }
    }

    /**
     * Builds the column-header line for cycle files in the order name, T, p, h, s, cp, v with
     * units, fieldSep between fields and none after the last. headers[3] is rebuilt first so it
     * carries the current temperature unit.
     */
    protected String getHeaderLine()
    {
        headers[3] = new StringBuffer(String.valueOf(GraphEditor.messages.getString("temperature"))).append(" (").append(tempUnit).append(")").toString();
        String s = new StringBuffer(String.valueOf(headers[0])).append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(headers[3]).append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(headers[2]).append(" (bar)").append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(headers[1]).append(" (kJ/kg)").append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(headers[4]).append(" (kJ/kg/K)").append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(headers[5]).append(" (kJ/kg/K)").append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(headers[6]).append(" (m3/kg)").toString();
        return s;
    }

    /**
     * Asks once for a gas to open in the composition editor; unlike showDialogOptions there is no
     * loop. Only a type 4 selection opens an editor; an empty name shows no message and any other
     * unknown name gets one. The cursor goes back to 0, Cursor.DEFAULT_CURSOR, after the dialog.
     */
    public void openGasSelection()
    {
        setCursor(Cursor.getPredefinedCursor(3));
        String s = new String(GraphEditor.messages.getString("Select_gaz"));
        selectedGas = "";
        synchronized(selectedGas)
        {
            componentSelectDialog = new ComponentSelectDialog(this, s, false, false, null);
            componentSelectDialog.addActionListener(new MessageButtonListener(this));
            componentSelectDialog.show();
        }
        setCursor(Cursor.getPredefinedCursor(0));
        String s13 = selectedGas;
        CompositionEditor editorcompo = null;
        if(selectedType == 4)
        {
            try
            {
                editorcompo = new CompositionEditor(s13, false);
            }
            catch(SubstanceNotFoundException masseexception)
            {
                editorcompo = null;
                if(!s13.equals(""))
                {
                    s = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_gaz"))).append(s13).append(GraphEditor.messages.getString("existe_pas")).toString();
                    JOptionPane.showMessageDialog(this, s);
                }
            }
        }
        if(editorcompo != null)
        {
            compositionEditor = new GasCompositionEditor(this, editorcompo);
        }
    }

    /**
     * Opens gas s as a user composition and recomputes the chart from the parameter file. If it
     * is missing, the message is shown and the chart is left as it was.
     */
    public void switchGas(String s)
    {
        try
        {
            componentTypes = new CompositionEditor(s, false);
        }
        catch(SubstanceNotFoundException masseexception)
        {
            JOptionPane.showMessageDialog(this, new StringBuffer(String.valueOf(GraphEditor.messages.getString("Le_gaz"))).append(s).append(GraphEditor.messages.getString("existe_pas")).toString());
            return;
        }
        reloadFromFile(paramFile);
        recomputeScales();
        repaint();
    }

    /**
     * Applies the saved fields: the pressure and temperature ranges and the step count are copied
     * back first, then any pending gas selection, new-gas creation and composition editing run in
     * that order. Only pendingSelect is cleared here.
     */
    public void applyPendingState()
    {
        tMin = savedTMin;
        tMax = savedTMax;
        pMin = savedPMin;
        pMax = savedPMax;
        stepCount = savedStepCount;
        if(pendingSelectGas)
        {
            showDialogOptions();
        }
        if(pendingNewGas)
        {
            gasSelected = false;
            createNewGas();
        }
        if(pendingSelect)
        {
            compositionEditor = new GasCompositionEditor(this, componentTypes);
            pendingSelect = false;
        }
    }

    // Grid curves: isotherms, isentropes and lines of constant enthalpy
    public void buildGridTS()
    {
        if(componentTypes != null)
        {
            currentCorps = componentTypes;
            double d = tMin;
            double d1 = tMax;
            int i = 50;
            double d5 = (d1 - d) / (double)i;
            double d3 = (8.3139999999999992D / ((Corps)componentTypes).molarMass / pMax) * tMin / 100D;
            double d4 = (8.3139999999999992D / ((Corps)componentTypes).molarMass / pMin) * tMin / 100D;
            String s;
            if(componentTypes.nom == "[temp_sec]" || componentTypes.nom == "&temp_sec&")
            {
                s = gasName;
            } else
            {
                s = componentTypes.nom;
            }
            if(currentChart != null)
            {
                title = currentChart.getTitle();
            } else
            {
                title = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Diag_gaz"))).append("  ").toString();
                title = new StringBuffer(String.valueOf(title)).append(s).toString();
            }
            // Logarithmic pressure sweep shared by the isotherms and the constant-enthalpy lines;
            // the isentropes sweep temperature instead.
            double d6 = Math.pow(pMax / pMin, 1.0D / (double)i);
            for(int j = -1; j < 9; j++)
            {
                double d9 = (d1 - d) / 10D;
                // Ten isotherms at tMin plus 0 to 9 tenths of the temperature span.
                double d12 = d + d9 * (double)(j + 1);
                gridLabels[j + 1] = (new StringBuffer("T = ")).append(AppConstants.formatCurrent(d12, 2)).toString();
                int k = 0;
                for(int l = 0; l < i + 1; l++)
                {
                    double d14 = Math.pow(d6, l) * pMin;
                    // x is the ideal-gas specific volume at this temperature and pressure, so each
                    // isotherm is a hyperbola p·v = constant on the p-v chart.
                    gridData[j + 1][0][l] = (8.3139999999999992D / ((Corps)componentTypes).molarMass / d14) * d12 / 100D;
                    gridData[j + 1][1][l] = d14;
                    k++;
                }

                pointCounts[1 + j] = k - 1;
            }

            for(int i1 = -1; i1 < 9; i1++)
            {
                // The same entropy span and eleven-step spacing as the isentropes in buildGridVS.
                double d7 = Math.pow(pMin * pMax, 0.5D);
                double d10 = componentTypes.getEntropy(d1, 0.050000000000000003D * d7) / ((Corps)componentTypes).molarMass;
                double d13 = componentTypes.getEntropy(d, 3D * d7) / ((Corps)componentTypes).molarMass;
                double d16 = d13 + ((d10 - d13) / 11D) * (double)(i1 + 1);
                gridLabels[i1 + 11] = (new StringBuffer("s = ")).append(AppConstants.formatCurrent(d16, 3)).toString();
                int j1 = 0;
                double d17 = (d1 - d) / (double)i;
                int k1 = -1;
                int i2 = 1;
                for(int j2 = 0; j2 < i + 1; j2++)
                {
                    double d11 = d + d17 * (double)j2;
                    double d15 = 0.0D;
                    try
                    {
                        d15 = componentTypes.solveEntropyWithState(d16 * ((Corps)componentTypes).molarMass, d11, pMin, pMax, "");
                    }
                    catch(ReportedException masseexception) { }
                    // The same acceptance band of 0.8·pMin to 1.2·pMax; accepted points are packed
                    // from slot 0 and the solved pressure is turned into the plotted volume.
                    if(d15 > 0.80000000000000004D * pMin && d15 < 1.2D * pMax)
                    {
                        k1++;
                        double d8 = (8.3139999999999992D / ((Corps)componentTypes).molarMass * d11 / d15) / 100D;
                        gridData[i1 + 11][0][k1] = d8;
                        gridData[i1 + 11][1][k1] = d15;
                        j1++;
                    }
                }

                pointCounts[11 + i1] = j1 - 1;
            }

            for(int k2 = -1; k2 < 9; k2++)
            {
                // Enthalpy levels start at h(tMin) and rise in tenths of h(tMax) - h(tMin), ten
                // lines at 0 to 9 tenths.
                double d2 = componentTypes.getEnthalpy(d1) / ((Corps)componentTypes).molarMass;
                double d18 = componentTypes.getEnthalpy(d) / ((Corps)componentTypes).molarMass;
                double d19 = (d2 - d18) / 10D;
                double d20 = (componentTypes.getEnthalpy(d) / ((Corps)componentTypes).molarMass) + d19 * (double)(k2 + 1);
                gridLabels[k2 + 21] = (new StringBuffer("h = ")).append(AppConstants.formatCurrent(d20, 2)).toString();
                int l2 = 0;
                for(int i3 = 0; i3 < i + 1; i3++)
                {
                    double d21 = Math.pow(d6, i3) * pMin;
                    // For each pressure, the temperature with that enthalpy is solved and then
                    // turned into the ideal-gas volume plotted as x.
                    double d22 = componentTypes.getT_from_hP(d20, d21);
                    double d23 = (8.3139999999999992D / ((Corps)componentTypes).molarMass * d22 / d21) / 100D;
                    gridData[k2 + 21][0][i3] = d23;
                    gridData[k2 + 21][1][i3] = d21;
                    l2++;
                }

                pointCounts[21 + k2] = l2 - 1;
            }

            curveCount = 10 * groupCount;
            yGridCount = 5;
            labelPrecision = 4;
            xGridCount = 10;
        }
        if(celsiusItem != null)
        {
            if(celsiusItem.getState())
            {
                tempOffset = 273.14999999999998D;
            } else
            {
                tempOffset = 0.0D;
            }
        }
    }

    /**
     * Prompts for a name and opens a composition editor for it. A cancelled prompt (null) does
     * nothing, and a name whose composition already loads is refused with a warning. If the editor
     * reports a change afterwards, the chart switches to the gas under the editor's name. A
     * SubstanceNotFoundException from the lookup leads to the same editor path.
     */
    public void createNewGas()
    {
        String s = new String(GraphEditor.messages.getString("Entrez_le_nom_du_gaz"));
        setCursor(Cursor.getPredefinedCursor(3));
        synchronized("")
        {
            s = MessageDialog.showMessage(this, s, "");
        }
        setCursor(Cursor.getPredefinedCursor(1));
        if(s != null)
        {
            selectedGas = s;
            try
            {
                if(new CompositionEditor(selectedGas, false).isLoaded)
                {
                    JOptionPane.showMessageDialog(this, new StringBuffer(String.valueOf(GraphEditor.messages.getString("Attention___le_gaz_"))).append(selectedGas).append(GraphEditor.messages.getString("_existe_deja")).toString());
                    return;
                } else
                {
                    compositionEditor = new GasCompositionEditor(this, selectedGas);
                }
                if(compositionEditor.isModified())
                {
                    switchGas(compositionEditor.getName());
                }
            }
            catch(SubstanceNotFoundException masseexception)
            {
                compositionEditor = new GasCompositionEditor(this, selectedGas);
                if(compositionEditor.isModified())
                {
                    switchGas(compositionEditor.getName());
                }
            }
        }
    }

    /**
     * Converts a kelvin value to the display unit only on the T-s chart, where temperature is an
     * axis; on the other charts values pass through unchanged.
     */
    public double displayX(double d)
    {
        if(currentChart instanceof TsDiagram)
        {
            return d - tempOffset;
        } else
        {
            return d;
        }
    }

    /**
     * Re-reads the parameter file before recomputing, so the chart uses the stored range and gas.
     */
    public void refreshAfterEdit()
    {
        loadParams(paramFile);
        currentChart.updateChart();
    }

    /**
     * Returns true when gasFilter is the very "" literal object; otherwise true only if the gas's
     * nom occurs inside gasFilter.
     */
    public boolean matchesFilter()
    {
        if(gasFilter == "")
        {
            return true;
        }
        if(gasFilter.indexOf(componentTypes.nom) == -1)
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Lets the base class handle the event first, then dispatches on the event source to the items
     * made in buildMenus. Each branch sets the wait cursor (3) while it works and the crosshair
     * (1) after.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        super.actionPerformed(actionevent);
        String s = actionevent.getActionCommand();
        if(AppConstants.active)
        {
            System.out.println(new StringBuffer("commande ").append(s).append(" e_graph = ").append(actionevent).toString());
        }
        Object obj = actionevent.getSource();
        if(obj == paramsItem)
        {
            setCursor(Cursor.getPredefinedCursor(3));
            GasSettingsDialog gassettingsdialog = new GasSettingsDialog(this, GraphEditor.messages.getString("Param_diagr"), this, "OK", GraphEditor.messages.getString("Annuler"));
            gassettingsdialog.addActionListener(new OkActionListener(this));
            gassettingsdialog.show();
            setCursor(Cursor.getPredefinedCursor(1));
        } else
        if(obj == chargeGasItem)
        {
            setCursor(Cursor.getPredefinedCursor(3));
            // Loading a gas selects it first, then rebuilds the chart data, the scales and the
            // picture in that order.
            showDialogOptions();
            reloadFromFile(paramFile);
            recomputeScales();
            repaint();
            setCursor(Cursor.getPredefinedCursor(1));
        } else
        if(obj == compositionItem)
        {
            setCursor(Cursor.getPredefinedCursor(3));
            compositionEditor = new GasCompositionEditor(this, componentTypes);
            setCursor(Cursor.getPredefinedCursor(1));
        } else
        if(obj == newGasItem)
        {
            setCursor(Cursor.getPredefinedCursor(3));
            createNewGas();
            setCursor(Cursor.getPredefinedCursor(1));
        } else
        if(obj == importItem)
        {
            setCursor(Cursor.getPredefinedCursor(3));
            importCycleFile();
            setCursor(Cursor.getPredefinedCursor(1));
        } else
        if(obj == openGasItem)
        {
            // This branch does not set the wait cursor itself, since openGasSelection sets and
            // resets it.
            openGasSelection();
            if(gasSelected)
            {
            }
            setCursor(Cursor.getPredefinedCursor(1));
        }
    }

    /**
     * Bisection callback required by BisectionFunction; it returns 0 for every input.
     */
    public double f_dicho(double d, double d1, String s)
    {
        return 0.0D;
    }

    /**
     * Writes the parameter file in the layout loadParams reads: title, gas line with name and
     * unit, the four range lines, the background-colour heading, labels and values, the stroke
     * heading with ten palette lines, then for x and for y a heading, six flags and a number line
     * that starts with fieldSep. Any exception is only printed to the console.
     */
    public void saveParams(File file)
    {
        try
        {
            OutputStreamWriter outputstreamwriter = new FileWriter(file);
            char ac[] = new char[1000];
            String s1 = new String();
            String s;
            // Marker names are replaced by currentGasName, so the file holds the stored name and
            // not the marker.
            if(componentTypes.nom == "[temp_sec]" || componentTypes.nom == "&temp_sec&")
            {
                s = currentGasName;
            } else
            {
                s = componentTypes.nom;
            }
            String s32 = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Diag_gaz"))).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("gaz")).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(s).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(tempUnit).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Pmin_(bar)")).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(pMin)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Pmax_(bar)")).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(pMax)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("T_min")).append(tempUnit).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(tMin)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("T_max")).append(tempUnit).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(tMax)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Couleurs_fond_graph")).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Rouge")).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Vert")).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Bleu")).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.intToString(backgroundColor.getRed())).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.intToString(backgroundColor.getGreen())).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.intToString(backgroundColor.getBlue())).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Couleurs_traits_graph")).append(lineBreak).toString();
            for(int i = 0; i < 10; i++)
            {
                s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.intToString(palette[i].getRed())).append(fieldSep).toString();
                s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.intToString(palette[i].getGreen())).append(fieldSep).toString();
                s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.intToString(palette[i].getBlue())).append(lineBreak).toString();
            }

            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Dispo_absc")).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(xGridEnabled)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoXRange)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(xLog)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoXStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoXMinorStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoXOrigin)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(xMin)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(xMax)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(xStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(xMinorStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(xOrigin)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(GraphEditor.messages.getString("Dispo_ord")).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(yGridEnabled)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoYRange)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(yLog)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoYStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoYMinorStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.booleanToString(autoYOrigin)).append(lineBreak).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(yMin)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(yMax)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(yStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(yMinorStep)).append(fieldSep).toString();
            s32 = new StringBuffer(String.valueOf(s32)).append(AppConstants.doubleToString(yOrigin)).append(lineBreak).toString();
            if(AppConstants.active)
            {
                System.out.println(new StringBuffer("ligne de donn\u00e9es ").append(s32).toString());
            }
            outputstreamwriter.write(s32.toCharArray(), 0, s32.length());
            outputstreamwriter.flush();
            outputstreamwriter.close();
        }
        catch(Exception exception1)
        {
            System.out.println(new StringBuffer().append(exception1).append(" saving paramGas.txt").toString());
        }
    }

    /**
     * Header part for cycle files naming the gas and the temperature unit, separated by fieldSep.
     */
    public String getExtraHeader()
    {
        String s = new StringBuffer(String.valueOf(GraphEditor.messages.getString("Gaz_selectionne___"))).append(componentTypes.nom).append(fieldSep).toString();
        s = new StringBuffer(String.valueOf(s)).append(tempUnit).toString();
        return s;
    }

    /**
     * Appends the gas's current state to editedCycle as a six-value point in slot order h, p, T in
     * kelvin, s, cp, v, the order onRowsChanged and saveCycle read.
     */
    public void pushStateToModel()
    {
        Corps masse = componentTypes;
        double ad[] = new double[6];
        ad[0] = masse.enthalpy;
        ad[1] = masse.pressure;
        ad[2] = masse.temperature;
        ad[3] = masse.entropy;
        ad[4] = masse.cpMass / 1000D + (masse.R / masse.molarMass);
        ad[5] = masse.volume;
        editedCycle.addValues(ad);
    }

    /**
     * Copies the first i table rows back into editedCycle, reversing onRowsChanged: columns 1-6 go
     * to slots 0-5 and the temperature gets tempOffset added back to return to kelvin.
     */
    public void copyRowsToCycle(int i)
    {
        for(int j = 0; j < i; j++)
        {
            editedCycle.pointNames[j] = (String)tableData[j][0];
            editedCycle.values[j][0] = AppConstants.parseNumberLocale((String)tableData[j][1], AppConstants.currentLocale);
            editedCycle.values[j][1] = AppConstants.parseNumberLocale((String)tableData[j][2], AppConstants.currentLocale);
            editedCycle.values[j][2] = AppConstants.parseNumberLocale((String)tableData[j][3], AppConstants.currentLocale) + tempOffset;
            editedCycle.values[j][3] = AppConstants.parseNumberLocale((String)tableData[j][4], AppConstants.currentLocale);
            editedCycle.values[j][4] = AppConstants.parseNumberLocale((String)tableData[j][5], AppConstants.currentLocale);
            editedCycle.values[j][5] = AppConstants.parseNumberLocale((String)tableData[j][6], AppConstants.currentLocale);
        }

        repaint();
    }

    /**
     * Computes the grid of the chart shown: T-s, p-v or h-p.
     */
    public void updateView()
    {
        // The p-v chart uses buildGridTS, whose x values are volumes.
        if(currentChart instanceof PvDiagram)
        {
            buildGridTS();
        } else
        if(currentChart instanceof HpDiagram)
        {
            // The h-p chart uses buildGridVS, whose x values are enthalpies.
            buildGridVS();
        } else
        {
            // Every other chart, the T-s chart included, uses buildGridPT with entropy across and
            // temperature up.
            buildGridPT();
        }
    }

    /**
     * Menu item that opens GasSettingsDialog; actionPerformed compares event sources against it.
     */
    protected FontMenuItem paramsItem;
    /**
     * Grid temperature bounds in kelvin; the builders use them as absolute temperatures in the
     * ideal-gas law.
     */
    double tMin;
    /**
     * Asks applyPendingState to open the composition editor; it is cleared there after use.
     */
    boolean pendingSelect;
    /**
     * Set to 10 by the constructor and restored from savedStepCount by applyPendingState.
     */
    int stepCount;
    Character quoteChar;
    String alertTitle;
    protected FontMenuItem chargeGasItem;
    /**
     * savedTMin, savedTMax, savedPMin, savedPMax and savedStepCount are copied into the live
     * fields by applyPendingState.
     */
    double savedTMin;
    WaterProperties dataModel;
    ComponentSelectDialog componentSelectDialog;
    /**
     * kelvinItem and celsiusItem are built in buildMenus, so loadParams and the grid builders test
     * them for null.
     */
    CheckboxMenuItem kelvinItem;
    /**
     * Copy of pMin as read by loadParams.
     */
    double baseP;
    protected FontMenuItem exportItem;
    double tMax;
    protected FontMenuItem openGasItem;
    CheckboxMenuItem celsiusItem;
    boolean pendingNewGas;
    String closedEditorMsg;
    double savedTMax;
    /**
     * Gas reopened by the constructor when reopenFlag is set.
     */
    String savedGasName;
    boolean pendingSelectGas;
    private static final long serialVersionUID = -4224453471874418129L;
    /**
     * Pressure range in bar, as the parameter-file labels and table headers state; the grid sweeps
     * span it logarithmically.
     */
    double pMin;
    protected FontMenuItem importItem;
    double pMax;
    int savedStepCount;
    /**
     * Scratch temperature used while building isochores in buildGridVS.
     */
    double tempWork;
    double savedPMin;
    char quoteChar2;
    int extraCount;
    int decimals;
    /**
     * OK and cancel labels from the message bundle.
     */
    Object dialogOptions[] = {
        GraphEditor.messages.getString("OK"), GraphEditor.messages.getString("Annuler")
    };
    boolean gasCreated;
    protected FontMenuItem compositionItem;
    protected FontMenuItem newGasItem;
    double savedPMax;
    boolean reopenFlag;
    // Own names of base members (the same strings and arrays; the constructor makes gridData
    // and rawValues the same array, buildMenus chartItems and diagramItems).
    String fieldSep = fieldSeparator;
    String lineBreak = lineSeparator;
    String gridLabels[] = curveNames;
    /**
     * Grid curves indexed [row][0 for x, 1 for y][point]; rows 0-9, 10-19 and 20-29 are the three
     * families.
     */
    double gridData[][][];
    CheckboxMenuItem chartItems[];
    /**
     * Number of rows in each group, filled by buildColors and read by curveIndexAt.
     */
    int groupSizes[];
    /**
     * Gas name read from the parameter file; it is shown in titles when the composition's nom is a
     * marker string.
     */
    String gasName;
    /**
     * Loop flag for showDialogOptions; it stays false until a gas is accepted.
     */
    boolean gasSelected;
    /**
     * Kind of the last selection, read after the gas dialog: 3 is a catalog gas, 4 a user
     * composition, 2 or less not a gas.
     */
    int selectedType;
    boolean cancelled;
    int dialogResult;
    Object initialValue;
    /**
     * Name last accepted or loaded; saveParams writes it in place of a marker nom.
     */
    String currentGasName;
    /**
     * Set by every grid builder: 5 grid lines on y, 10 on x, and label precision 4.
     */
    int yGridCount;
    int xGridCount;
    int labelPrecision;
    int precision;
    int cursorIndex;

}
