/*
 * Main window of a thermodynamic chart program for one selected fluid at a time. It loads property
 * curves from tab-separated or binary files into rawValues, pointCounts and curveNames, and for
 * the exergy charts it rewrites them against referenceTemp before buildColors groups them. It also
 * edits a cycle table whose rows are solved from two known properties, paints the cycle points,
 * and saves or restores parameters, cycles and whole serialized frames. buildMenus must run first,
 * because it creates config, which supplies the fluid, the unit and kelvinOffset to nearly every
 * other method. Table columns 1 to 6 hold h, p, T, s, v and x, mirroring values[0..5], with
 * temperature kept in kelvin internally.
 */
package thermo.chart;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fluid.corps.CorpsWindow;
import fluid.corps.WaterProperties;
import fluid.corps.PresetSubstance;
import fluid.corps.Corps;
import thermo.thopt.LicenseChecker;

import unnamed.NoticeException;
import unnamed.FontMenu;
import unnamed.FontMenuItem;
import unnamed.AppConstants;
import unnamed.MessageDialog;

/** 
 * 
 *	Main frame class. Stores data and implements primary functions of window.
 */
public class MainChartFrame extends ThermoApplication {

	/**
	 * Localized OK and Cancel labels, built in the constructor.
	 */
	Object[] dialogOptions;

	/** Window displaying fluid properties */
	CorpsWindow propertiesDialog;

	/** Localized warning message */
	String warningTitle;

	/** Localized message that the editor is closed */
	String closedEditorMessage;

	int reserved;

	// Menu elements
	protected MenuItem openItem, saveItem;
	/**
	 * Menu entry that opens a properties window for the current fluid model; it is dispatched in
	 * actionPerformed.
	 */
	protected MenuItem corpsItem;
	/**
	 * One checkbox per fluid, in the order of config.corpsNames; updateCorpsItems enables each one
	 * by the current chart's dataAvailable flags.
	 */
	protected CheckboxMenuItem[] corpsItems;
	/**
	 * Mutually exclusive unit entries; buildMenus checks the one matching config.unit.
	 */
	CheckboxMenuItem celsiusItem, kelvinItem;

	/** Left-side series data, indexed by state, property, point */
	double[][][] leftSeries;

	/** Right-side series data, indexed by state, property, point */
	double[][][] rightSeries;

	/** Temperatures for left-side series */
	double[] leftSeriesTemps;

	/** Temperatures for right-side series */
	double[] rightSeriesTemps;

	/** Point counts for left-side series */
	int[] leftSeriesLengths;

	/** Point counts for right-side series */
	int[] rightSeriesLengths;

	/** Diagram settings of diag.ini, also held by GraphEditor as gasSetup */
	DiagConfig config;
	/**
	 * isWater picks waterCorps over fluidCorps wherever a model is needed; when alreadyNormalized
	 * is true, loadBinaryData skips the reference-temperature transform.
	 */
	boolean isWater, alreadyNormalized, autoRefresh;
	/**
	 * diagramCode is read from parameter and data files and written back by saveParams; loadParams
	 * forces tempScale to "K" or "C".
	 */
	String diagramCode, tempScale;
	int corpsCount, dialogResult;
	/**
	 * pointTags receives the first token of each ordinate line in reloadFromFile, so it limits
	 * that format to 60 curves.
	 */
	String[] corpsNameList, pointTags = new String[60];
	FontMenu corpsMenu;

	/** Fluid property models: generic fluid and water */
	PresetSubstance fluidCorps;
	/**
	 * Built fresh by updateView each time water is selected, and used by pushStateToModel,
	 * setCursor2 and fillPlaceholderRows when isWater is true.
	 */
	WaterProperties waterCorps;

	// Serialization version (must match saved diagram files)
	private static final long serialVersionUID = 7355057255382959811L;

	/**
	 *    Serialize the current frame to a compressed file chosen by the user
	 */
	public void saveDiagram() {
		// The frame is wrapped in a Vector because openDiagram reads back a Vector and takes its
		// element 0.
		Vector v=new Vector();
		v.addElement(this);

		// Dialog to save diagram parameters
		FileDialog fd=new FileDialog(this,GraphEditor.messages.getString("Sauvegarde_fichier"),FileDialog.SAVE);
		fd.show();

		StringBuffer bufFileName=new StringBuffer();
		String fileName = fd.getFile();
		// A cancelled dialog returns null, and the frame is then written to the default name in
		// the working directory.
		if(fileName!=null) {
			bufFileName.append(new File(fd.getDirectory(),fileName).getPath());
		}
		else {
			bufFileName.append("Diag_data.dat");
		}

		try {
			FileOutputStream out = new FileOutputStream (bufFileName.toString());
			GZIPOutputStream outGz=new GZIPOutputStream(out);
			// Java serialization writes inside gzip; closing the object stream also closes the
			// gzip stream, which finishes the compressed trailer.
			ObjectOutputStream s = new ObjectOutputStream(outGz);
			s.writeObject(v);
			s.flush();
			s.close();
		}
		catch(Exception e)
		{ System.out.println(e); }

	}

	/**
	 *    Fill a row of cells with a data set's values
	 */
	protected void onRowsChanged(int rowIndex,int pointIndex) {
		// The loop writes values[0..5] into columns 1 to 6, giving the column order h, p, T, s, v,
		// x.
		Object[][] tableCells=tableData;
		ChartSeries cycle=editedCycle;
		// Format numeric values with current locale
		for(int i=0;i<6;i++) {
			tableCells[rowIndex][i+1]=AppConstants.formatNumberGrouped(cycle.values[pointIndex][i],5,AppConstants.currentLocale);
		}
		// Column 3 is overwritten so that temperature is shown in the display unit: 300 K with an
		// offset of 273.15 appears as 26.85.
		tableCells[rowIndex][3]=AppConstants.formatNumberGrouped(cycle.values[pointIndex][2]-config.kelvinOffset,5,AppConstants.currentLocale);
		tableCells[rowIndex][0]=cycle.pointNames[pointIndex];
	}


	/**
	 *    Read curve points from a legacy data file
	 */
	public void reloadFromFile(File dataFile) {
		// curveNames is filled in place through this alias.
		String[] pointNames=curveNames;

		try {
			FileReader dataFileReader = new FileReader(dataFile);
			BufferedReader dataStream=new BufferedReader(dataFileReader);
			String line;
			int i=-1;
			StringTokenizer t;
			StringTokenizer t2;
			int index2;
			StringBuffer dataItem=new StringBuffer("");

			// Metadata on first line
			line=dataStream.readLine();
			// The first line holds a title token and the diagram code; the title token is consumed
			// and then replaced by the current chart's title.
			t2 = new StringTokenizer(line,"\t");
			title=t2.nextToken();
			diagramCode=t2.nextToken();
			title=currentChart.getTitle();

			// Read curves, tab-separated
			while((line=dataStream.readLine())!=null && dataItem.toString().equals("Fin") !=true) {
				// Each pass reads two lines: a name line followed by abscissa values, then an
				// ordinate line led by a tag.
				i++;

				// Name line
				t = new StringTokenizer(line,"\t");
				pointNames[i] = t.nextToken();
				dataItem.setLength(0);
				dataItem.append(pointNames[i]);

				// index2 counts from -1, so after the loop it is the last index filled, not a
				// count.
				index2 = -1;
				while(t.hasMoreTokens()) {
					index2++;
					// Abscissa values
					rawValues[i][0][index2]=AppConstants.parseNumber(t.nextToken());
				}

				// Read ordinate values
				line = dataStream.readLine();
				t2 = new StringTokenizer(line,"\t");
				// The tag before the ordinate values is kept in pointTags at the same index as the
				// curve name.
				pointTags[i] = t2.nextToken();

				index2 = -1;
				while(t2.hasMoreTokens()) {
					index2++;
					rawValues[i][1][index2]=AppConstants.parseNumber(t2.nextToken());
					// pointCounts stores the last index (count minus one), the same convention
					// loadBinaryData ends with.
					pointCounts[i]=index2;
				}
				// Set on each pass so that reading stops with a usable count even without an end
				// marker.
				curveCount=i+1;

			}
			// Reading stops after a curve named "Fin", which was counted. With three curves
			// followed by "Fin", i reaches 3 and is stepped back to 2, so curveCount becomes 3.
			if(dataItem.toString().equals("Fin")) {
				i--;
				curveCount=i+1;
			}


			// Integer division throughout: with 38 curves and groupCount 4, (36/4)/2+1 gives 5.
			curveHighlightIndex= (curveCount-2)/groupCount/2+1;
			dataStream.close();
			dataFileReader.close();
		}
		catch (IOException ex) {
			JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("fich_data_mal_conf"));
			ex.printStackTrace();
		}
	}


	/**
	 *    Assign colors to curves based on parameter groups
	 */
	public void buildColors() {
		// Curves 0 and 1 are the two saturation lines, and the rest split evenly into groupCount
		// groups.
		curveColors=new Color[curveCount];
		// With 38 curves and 4 groups, each group has 9 curves.
		int pointsPerState=(curveCount-2)/groupCount;

		// Color index 0 for both saturation lines
		curveColors[0]=palette[0];
		// Both saturation lines share palette[0], yet curveGroupSizes[0] records a single entry
		// for them.
		curveColors[1]=palette[0];
		curveGroupSizes[0]=1;

		// Assign group colors for remaining series
		for(int j=1;j<=groupCount;j++) {
			for(int i=1;i<=pointsPerState;i++) {
				// Group j covers curves (j-1)*n+2 to j*n+1: with n=9, group 1 gets 2 to 10 and
				// group 4 gets 29 to 37.
				curveColors[(j-1)*pointsPerState+i+1]=palette[j];
			}
			// curveGroupSizes must hold groupCount+1 entries.
			curveGroupSizes[j]=pointsPerState;
		}

	}

	/**
	 *    Retrieve a saved diagram via file dialog
	 */
	public void openDiagram() {

		// The name is rebuilt the same way as in saveDiagram, so a cancelled dialog falls back to
		// the same default file.
		StringBuffer bufFileName=new StringBuffer();
		// File dialog to locate a previously saved diagram
		FileDialog fd=new FileDialog(this,GraphEditor.messages.getString("Relect_fich"),FileDialog.LOAD);
		fd.show();

		bufFileName.setLength(0);
		String fileName = fd.getFile();
		if(fileName!=null) {
			bufFileName.append(new File(fd.getDirectory(),fileName).getPath());
		}
		else {
			bufFileName.append("Diag_data.dat");
		}

		try {
			FileInputStream in=new FileInputStream(bufFileName.toString());
			GZIPInputStream inGz=new GZIPInputStream(in);
			ObjectInputStream s = new ObjectInputStream(inGz);
			// Only the classes of this program and of the Java platform are read back.
			s.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;javax.**;sun.**;thermo.**;fluid.**;rg.**;unnamed.**;app.**;cyveVia.**;!*"));
			// The stream must contain a Vector whose first element is a MainChartFrame, as
			// saveDiagram writes it.
			Vector v=(Vector)s.readObject();
			// toolkit is a transient-style field that is not restored with the frame, so it is
			// reassigned here.
			toolkit=Toolkit.getDefaultToolkit();

			MainChartFrame showAsFrame = (MainChartFrame)v.elementAt(0);
			// The restored frame is shown as its own window; this frame stays as it is.
			showAsFrame.show();
		}
		catch(Exception e)
		{ System.out.println(e); }

	}

	/**
	 *    Select the active fluid and update display settings
	 */
	public void updateView() {
		ChartBase chart=currentChart;

		// The chart is updated before the fluid model changes.
		chart.update();

		// The key "eau" selects the dedicated water model; any other name is handed to
		// PresetSubstance.
		if(config.selectedCorps.equals("eau")) {
			waterCorps=new WaterProperties();
			currentCorps=waterCorps;
			isWater=true;
			// Water uses the chart's default data files, while other fluids pick their files by a
			// name prefix.
			chart.setDefaultFiles();
		}
		else {
			isWater=false;

			fluidCorps=new PresetSubstance(config.selectedCorps);
			currentCorps=fluidCorps;

			//data file prefix
			String corpsName=config.selectedCorps;
			// The prefix is at most four characters and lowercase: a name of five or more
			// characters keeps its first four, while a shorter one keeps its whole length.
			int len=corpsName.length();
			if(len>4) len=4;
			String modelPrefix=corpsName.substring(0,len).toLowerCase();
			chart.selectFile(modelPrefix);
		}

		// If data already loaded, update values for new fluid
		if(laidOut) {
			// Scales and colors are rebuilt only once a layout exists; before that the loaders and
			// the first layout set them.
			recomputeScales();
			buildColors();
		}

		// Becoming visible here lets a fluid change show the window again.
		setVisible(true);

	}

	/**
	 *    Load plot data from legacy binary format
	 */
	public void loadBinaryData(String dataFileName) {
		ChartBase chart=currentChart;
		// The local names alias the inherited arrays, so every write below changes frame state.
		String[] pointNames=curveNames;

		// legendLabels is replaced with a fresh 40-entry array. Rows 20 to 28 later receive the
		// constant-h or constant-s labels that refreshRowLabels leaves untouched.
		String[] rowLabels=legendLabels=new String[40];

		// Only the enthalpy-entropy chart uses the binary data layout
		if(chart instanceof EnthalpyEntropyChart) {

			DataInputStream in = null;
			String currentDirectory;

			// Data files are resolved under a data folder of the process's working directory.
			currentDirectory=new StringBuffer(System.getProperty("user.dir")).append(File.separator).append("data").toString();
			String fileName=new StringBuffer(currentDirectory).append(File.separator).append(dataFileName).toString();

			// Nine series per side, each with two coordinates and up to 1000 points, for the first
			// two curve groups.
			leftSeries=new double[9][2][1000];
			rightSeries=new double[9][2][1000];
			leftSeriesLengths=new int[9];
			rightSeriesLengths=new int[9];
			leftSeriesTemps=new double[9];
			rightSeriesTemps=new double[9];
			double temperature;


			try {
				in = new DataInputStream(new FileInputStream(fileName));
				title=in.readUTF();
				// The stored title is read only to advance the stream; the chart supplies the
				// shown title.
				title=chart.getTitle();
				curveCount=in.readInt();
				// Saturated liquid and vapor
				for(int i=0;i<2;i++) {
					// Header for the two saturation lines: a point count and a name each.
					pointCounts[i]=in.readInt();
					pointNames[i]=in.readUTF();
				}
				// Remaining curves, read in descending order within each group of nine
				for(int i=1;i<5;i++) {
					// The groups are stored from last to first: i=1 covers curves 10 down to 2,
					// i=2 covers 19 to 11, i=3 covers 28 to 20 and i=4 covers 37 to 29. Reading
					// them in any other order misassigns every curve.
					for(int j=1+9*i;j>=2+9*(i-1);j--) {
						pointCounts[j]=in.readInt();
						pointNames[j]=in.readUTF();
					}
				}

				// The point blocks follow all headers: for each curve, every abscissa and then
				// every ordinate.
				for(int i=0;i<2;i++) {
					for(int j=0;j<2;j++) {
						for(int k=0;k<pointCounts[i];k++) {
							rawValues[i][j][k]=in.readDouble();
						}
					}
				}

				// Group point blocks use the same descending curve order as the headers.
				for(int i=1;i<5;i++) {
					for(int j=1+9*i;j>=2+9*(i-1);j--) {
						for(int k=0;k<2;k++) {
							for(int m=0;m<pointCounts[j];m++) {
								rawValues[j][k][m]=in.readDouble();
							}
						}
					}
				}


				// Copy the first two groups into separate series
				for(int i=10;i>=2;i--) {
					// Curve i lands at index i-2, so curve 10 becomes leftSeries[8] and curve 2
					// becomes leftSeries[0].
					for(int j=0;j<2;j++) {
						for(int k=0;k<pointCounts[i];k++) {
							leftSeries[i-2][j][k]=rawValues[i][j][k];
						}
					}
					leftSeriesLengths[i-2]=pointCounts[i];
					// Names carry a three-character tag before the number: a name of "T= 350"
					// yields 350.
					temperature = AppConstants.parseNumber(pointNames[i].substring(3,pointNames[i].length()));

					leftSeriesTemps[i-2]=temperature;
				}

				// The second group, curves 19 down to 11, maps to rightSeries indices 8 down to 0.
				for(int i=19;i>=11;i--) {
					for(int j=0;j<2;j++) {
						for(int k=0;k<pointCounts[i];k++) {
							rightSeries[i-11][j][k]=rawValues[i][j][k];
						}
					}
					rightSeriesLengths[i-11]=pointCounts[i];
					temperature = AppConstants.parseNumber(pointNames[i].substring(3,pointNames[i].length()));
					rightSeriesTemps[i-11]=temperature;
				}

				// Here each point's ordinate is rewritten as its second coordinate minus
				// referenceTemp times its first.
				if(alreadyNormalized==false) {
					// Normalize saturation lines at reference temperature
					double minValue=0;
					// tempArray holds the original pair so that both coordinates can be rewritten
					// from unchanged inputs.
					double[] tempArray=new double[2];
					for(int i=0;i<2;i++) {
						for(int k=0;k<pointCounts[i];k++) {
							for(int m=0;m<2;m++) {
								tempArray[m]=rawValues[i][m][k];
							}
							// The exergy diagram keeps the first coordinate as abscissa, while the
							// enthalpy-exergy chart moves the old second coordinate there.
							if(chart instanceof ExergyDiagram) rawValues[i][0][k]=tempArray[0];
							if(chart instanceof EnthalpyExergyChart) rawValues[i][0][k]=tempArray[1];
							rawValues[i][1][k]=tempArray[1]-referenceTemp*tempArray[0];
							// minValue starts at 0, so offset is never positive, and only the
							// saturation lines determine it.
							if(rawValues[i][1][k]<minValue) minValue=rawValues[i][1][k];
						}
					}
					// Subtracting offset lifts the lowest saturation value to zero: if it was -50,
					// every transformed ordinate rises by 50.
					offset=minValue;
					for(int i=0;i<2;i++) {
						for(int k=0;k<pointCounts[i];k++) {
							// The saturation lines are shifted in a second pass because offset is
							// known only after the full scan.
							rawValues[i][1][k]=rawValues[i][1][k]-offset;
						}
					}

					// Apply mapping to remaining series
					for(int i=1;i<5;i++) {
						for(int j=1+9*i;j>=2+9*(i-1);j--) {
							for(int k=0;k<pointCounts[j];k++) {
								for(int m=0;m<2;m++) {
									tempArray[m]=rawValues[j][m][k];
								}
								if(chart instanceof ExergyDiagram) rawValues[j][0][k]=tempArray[0];
								if(chart instanceof EnthalpyExergyChart) rawValues[j][0][k]=tempArray[1];
								// The same mapping and the same offset apply here, so these curves
								// are not themselves shifted to start at zero.
								rawValues[j][1][k]=tempArray[1]-referenceTemp*tempArray[0]-offset;
							}
						}
					}

					// Bounds of the back-transformed values and of the abscissa
					double curveMinExergy=0;
					// All bounds start at 0, so the ranges always include zero.
					double curveMaxExergy=0;
					double value=0;
					double curveMinEntropy=0;
					double curveMaxEntropy=0;
					for(int i=1;i<5;i++) {
						for(int j=1+9*i;j>=2+9*(i-1);j--) {
							for(int k=0;k<pointCounts[j];k++) {
								// These expressions undo the ordinate transform to estimate the
								// range of the original quantity used for the grid lines below.
								if(chart instanceof ExergyDiagram) value=rawValues[j][1][k]+rawValues[j][0][k]*referenceTemp;
								if(chart instanceof EnthalpyExergyChart) value=(rawValues[j][0][k]-rawValues[j][1][k])/referenceTemp;
								if(value<curveMinExergy) curveMinExergy=value;
								if(value>curveMaxExergy) curveMaxExergy=value;
								// value is reused for the current abscissa after the
								// inverse-mapped quantity has been tested.
								value=rawValues[j][0][k];
								if(value<curveMinEntropy) curveMinEntropy=value;
								if(value>curveMaxEntropy) curveMaxEntropy=value;
							}
						}
					}

					// Group 3 keeps its header names from the file, but its points and labels are
					// replaced by nine straight lines.
					if(chart instanceof ExergyDiagram) {
						// Replace the third group of curves (rows 20 to 28) by constant-h lines
						int n=3;
						double deltaEn=1;
						String deltaG;
						double scaleFactor;
						// scaleFactor comes from the active fluid model and sets how many steps
						// the range is split into.
						if(!isWater) scaleFactor=((Corps)fluidCorps).defaultMax;
						else scaleFactor=((Corps)waterCorps).defaultMax;

						// Range and minimum are formatted with zero decimals and parsed back in
						// the US locale, giving whole numbers. If the range over scaleFactor
						// becomes 3, the step is 300; a minimum of -1234 over 100 becomes -12, so
						// lines start at -1200.
						deltaG=AppConstants.formatPlain((curveMaxExergy-curveMinExergy)/scaleFactor,0);
						String minValueStr=AppConstants.formatPlain(curveMinExergy/100,0);
						deltaEn=100*AppConstants.parseNumberLocale(deltaG,Locale.US);
						double minEn=100*AppConstants.parseNumberLocale(minValueStr,Locale.US);
						// Use a finer step when the rounded step is zero
						if(deltaEn==0) {
							// When the range is too small, the range is doubled and units of 50
							// replace units of 100.
							deltaG=AppConstants.formatPlain((curveMaxExergy-curveMinExergy)/scaleFactor*2,0);
							minValueStr=AppConstants.formatPlain(curveMinExergy/50,0);
							deltaEn=50*AppConstants.parseNumberLocale(deltaG,Locale.US);
							minEn=50*AppConstants.parseNumberLocale(minValueStr,Locale.US);
						}
						// Half the abscissa range, so the three points of each line sit at
						// minimum, middle and maximum.
						double deltaS=(curveMaxEntropy-curveMinEntropy)/2;
						// Starting one step below minEn makes the first line, curve 28, fall
						// exactly on minEn.
						double value3=minEn-deltaEn;
						// Nine lines, curves 28 down to 20, at minEn plus 0 to 8 steps.
						for(int j=1+9*n;j>=2+9*(n-1);j--) {
							value3+=deltaEn;
							// This count is a real count at this point; the final loop turns it
							// into a last index.
							pointCounts[j]=3;//pour la ligne passant par les extremites et le milieu
							rowLabels[j]=(new StringBuffer("h = "+(AppConstants.formatNumberGrouped(value3,2,AppConstants.currentLocale)))).toString();
							for(int k=0;k<pointCounts[j];k++) {
								int m=0;
								if(k==0) m=0;
								else m=1;
								rawValues[j][0][k]=curveMinEntropy+(deltaS)*k;
								// Each line is the transformed form of a constant value: ordinate
								// equals value3 minus referenceTemp times abscissa minus offset.
								rawValues[j][1][k]=value3-referenceTemp*rawValues[j][0][k]-offset;
							}
						}
					}

					// Replace the third group of curves (rows 20 to 28) by constant-s lines
					if(chart instanceof EnthalpyExergyChart) {
						int n=3;
						// The range is split into nine steps rounded to one decimal, with the
						// start rounded to a whole number.
						String deltaEn=AppConstants.formatPlain((curveMaxExergy-curveMinExergy)/9,1);
						String minVal=AppConstants.formatPlain(curveMinExergy,0);
						// Prints the start and step of the constant-s lines to standard output.
						System.out.println("s0 : "+minVal+" / deltas :"+deltaEn);
						double deltaS=AppConstants.parseNumberLocale(deltaEn,Locale.US);
						double value3=AppConstants.parseNumberLocale(minVal,Locale.US);
						double deltaT=(curveMaxEntropy-curveMinEntropy)/2;
						for(int j=1+9*n;j>=2+9*(n-1);j--) {
							// value3 is stepped before use, so the first line, curve 28, lies one
							// step above the rounded minimum.
							value3+=deltaS;
							pointCounts[j]=3;//pour la ligne passant par les extremites et le milieu
							rowLabels[j]=(new StringBuffer("s = "+(AppConstants.formatNumberGrouped(value3,2,AppConstants.currentLocale)))).toString();
							for(int k=0;k<pointCounts[j];k++) {
								int m=0;
								if(k==0) m=0;
								else m=1;
								rawValues[j][0][k]=curveMinEntropy+(deltaT)*k;
								// Ordinate equals abscissa minus referenceTemp times value3 minus
								// offset, a straight line of slope 1.
								rawValues[j][1][k]=rawValues[j][0][k]-referenceTemp*value3-offset;
							}
						}
					}


				}//fin si on doit normaliser


				// Every count is turned into a last index, matching the convention of
				// reloadFromFile; a curve with 3 points ends with 2.
				for(int i=0;i<curveCount;i++) {
					pointCounts[i]=pointCounts[i]-1;
				}


				in.close();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("fich_data_mal_conf"));
				e.printStackTrace();
			}
		}
		else {
			// All other chart types use the inherited loader.
			super.loadBinaryData(dataFileName);
		}
	}


	/**
	 *    Load rendering settings from parameter file
	 */
	public void loadParams(File currentFile) {
		try {
			FileReader reader = new FileReader(currentFile);
			BufferedReader stream=new BufferedReader(reader);

			String line;
			StringTokenizer t;

			// Unused header lines
			line=stream.readLine();
			// The line layout matches what saveParams writes, so the skipped lines are its
			// localized header lines.
			line=stream.readLine();

			// Diagram settings
			line=stream.readLine();
			t = new StringTokenizer(line,"\t");
			diagramCode=t.nextToken();
			// Any value other than "K" is treated as Celsius.
			tempScale=t.nextToken();
			if(!tempScale.equals("K")) tempScale="C";
			// The reference temperature is optional; without it referenceTemp keeps its current
			// value.
			if(t.hasMoreTokens()) {
				referenceTemp=AppConstants.parseNumber(t.nextToken());
			}
			// Skip two header lines
			line=stream.readLine();
			line=stream.readLine();

			// Background color
			line=stream.readLine();
			t = new StringTokenizer(line,"\t");
			// Each color line holds three tab-separated integer components.
			bgRed=AppConstants.parseInteger(t.nextToken());
			bgGreen=AppConstants.parseInteger(t.nextToken());
			bgBlue=AppConstants.parseInteger(t.nextToken());
			backgroundColor=new Color(bgRed,bgGreen,bgBlue);
			line=stream.readLine();

			// Exactly ten palette colors are read, matching the ten written by saveParams.
			for(int i=0;i<10;i++) {
				line=stream.readLine();
				t = new StringTokenizer(line,"\t");
				palette[i]=new Color(AppConstants.parseInteger(t.nextToken()), AppConstants.parseInteger(t.nextToken()),AppConstants.parseInteger(t.nextToken()));
			}

			line=stream.readLine();

			// X-axis display flags
			line=stream.readLine();
			t = new StringTokenizer(line,"\t");
			// The six flags are read in the order grid, auto range, log, auto step, auto minor
			// step, auto origin, the same order saveParams writes.
			xGridEnabled=AppConstants.parseBoolean(t.nextToken());
			autoXRange=AppConstants.parseBoolean(t.nextToken());
			xLog=AppConstants.parseBoolean(t.nextToken());
			autoXStep=AppConstants.parseBoolean(t.nextToken());
			autoXMinorStep=AppConstants.parseBoolean(t.nextToken());
			autoXOrigin=AppConstants.parseBoolean(t.nextToken());

			// X-axis scaling values
			line=stream.readLine();
			// saveParams starts this line with a separator, and StringTokenizer skips leading
			// delimiters, so when that separator is a tab no empty field appears.
			t = new StringTokenizer(line,"\t");
			xMin=AppConstants.parseNumber(t.nextToken());
			xMax=AppConstants.parseNumber(t.nextToken());
			xStep=AppConstants.parseNumber(t.nextToken());
			xMinorStep=AppConstants.parseNumber(t.nextToken());
			xOrigin=AppConstants.parseNumber(t.nextToken());

			line=stream.readLine();


			// Y-axis display flags
			line=stream.readLine();
			t = new StringTokenizer(line,"\t");
			yGridEnabled=AppConstants.parseBoolean(t.nextToken());
			autoYRange=AppConstants.parseBoolean(t.nextToken());
			yLog=AppConstants.parseBoolean(t.nextToken());
			autoYStep=AppConstants.parseBoolean(t.nextToken());
			autoYMinorStep=AppConstants.parseBoolean(t.nextToken());
			autoYOrigin=AppConstants.parseBoolean(t.nextToken());

			// Y-axis scaling values
			line=stream.readLine();
			t = new StringTokenizer(line,"\t");
			yMin=AppConstants.parseNumber(t.nextToken());
			yMax=AppConstants.parseNumber(t.nextToken());
			yStep=AppConstants.parseNumber(t.nextToken());
			yMinorStep=AppConstants.parseNumber(t.nextToken());
			yOrigin=AppConstants.parseNumber(t.nextToken());

			stream.close();
			reader.close();
		}
		catch (IOException ex) {
			JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("fich_param_mal_conf"));
			ex.printStackTrace();
		}
	}


	/**
	 *    Handle internal UI events
	 */
	public void actionPerformed( ActionEvent event ) {

		// The superclass handles its own commands first; the checks below compare the event source
		// by identity.
		super.actionPerformed(event);

		String cmd = event.getActionCommand();

		Object source=event.getSource();

		// Menu dispatch
		if (source==openItem){
			openDiagram();
	}
		else if (source==saveItem){
			saveDiagram();
	}
		else if(source==corpsItem) {
			// Without a loaded fluid model no properties window opens.
			if(currentCorps!=null) {
				propertiesDialog = new CorpsWindow(currentCorps);
				propertiesDialog.show();
			}
	}
		else if(source==t0Item) {
			askT0();
	}

	}

	/**
	 * Refreshes every table row from the edited cycle and rebuilds the column titles, so a change
	 * of temperature unit shows in both. Row i is filled from point i, and only header 3 carries
	 * the unit.
	 */
	public void updateHeaders() {

		// Refill the cells from the cycle values
		for(int i=0;i<rowCount;i++) onRowsChanged(i,i);

		headers[3] = new StringBuffer(GraphEditor.messages.getString("temperature")).append(" (").append(config.unit).append(")").toString();
		tableHeaders[0]=headers[0];
		tableHeaders[1]=headers[1];
		tableHeaders[2]=headers[2];
		tableHeaders[3]=headers[3];
		tableHeaders[4]=headers[4];
		tableHeaders[5]=headers[5];
		tableHeaders[6]=headers[6];
	}


	/**
	 * Completes a table row from the two properties the user fixed, given as column indices in
	 * couple (1 h, 2 p, 3 T, 4 s, 6 x), in either order. All cells are first parsed into the fluid
	 * model with the temperature cell converted to kelvin, then the matching solver fills the
	 * remaining cells. A solver result of -999 means no state was found and leaves the row
	 * unchanged, while range checks show a localized message instead.
	 */
	public void applyConstraint(Corps constrainedCorps,int rowIndex, int[] couple){
		Object[][] tableCells=tableData;
		JFrame childWindows=editorFrame;

		try {
			// Prints the chosen pair of column names when the debug flag is on.
			if(AppConstants.active) System.out.println((headers[couple[0]]+GraphEditor.messages.getString("_")+headers[couple[1]]));

			// Parsing every cell first means an empty or badly formatted cell in any column aborts
			// with the format message, even outside the chosen pair.
			constrainedCorps.enthalpy = AppConstants.parseNumberLocale((String)tableCells[rowIndex][1],AppConstants.currentLocale);
			double h = constrainedCorps.enthalpy;
			constrainedCorps.pressure = AppConstants.parseNumberLocale((String)tableCells[rowIndex][2],AppConstants.currentLocale);
			double p = constrainedCorps.pressure;
			// Displayed temperatures are converted back to kelvin before any solving.
			constrainedCorps.temperature = AppConstants.parseNumberLocale((String)tableCells[rowIndex][3],AppConstants.currentLocale)+config.kelvinOffset;  // deg C to K
			double t = constrainedCorps.temperature;
			constrainedCorps.entropy = AppConstants.parseNumberLocale((String)tableCells[rowIndex][4],AppConstants.currentLocale);
			double s = constrainedCorps.entropy;
			constrainedCorps.quality = AppConstants.parseNumberLocale((String)tableCells[rowIndex][6],AppConstants.currentLocale);
			double x = constrainedCorps.quality;

			if((couple[0]==1&&couple[1]==2)||(couple[0]==2&&couple[1]==1)) {
				// (p, h) pair
				constrainedCorps.temperature = constrainedCorps.getT_from_hP(h, p);
				// -999 is the solver's no-solution value; the row is left as typed in that case.
				if (constrainedCorps.temperature != -999){
					double q = constrainedCorps.quality;
					// The quality already on the model is passed through, and setState then
					// refreshes s, v and x for the found temperature.
					constrainedCorps.setState(constrainedCorps.temperature, p, q);

					tableCells[rowIndex][3]=AppConstants.formatNumberGrouped(constrainedCorps.temperature - config.kelvinOffset,5,AppConstants.currentLocale);
					tableCells[rowIndex][4]=AppConstants.formatNumberGrouped(constrainedCorps.entropy, 5,AppConstants.currentLocale);
					tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(constrainedCorps.volume, 5,AppConstants.currentLocale);
					tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(constrainedCorps.quality, 5,AppConstants.currentLocale);
				}
			}
			else if((couple[0]==3&&couple[1]==2)||(couple[0]==2&&couple[1]==3)) {
				// (p,T) pair
				if(t>=constrainedCorps.tempLowerLimit && t<=constrainedCorps.maxTemperature)
				{
					// The temperature is already known to be in range; pressure has only an upper
					// limit.
					if(p<=constrainedCorps.maxPressure)
					{
						constrainedCorps.setState(t,p,x);
						tableCells[rowIndex][1]=AppConstants.formatNumberGrouped(constrainedCorps.enthalpy,5,AppConstants.currentLocale);
						tableCells[rowIndex][4]=AppConstants.formatNumberGrouped(constrainedCorps.entropy,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(constrainedCorps.volume,5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(constrainedCorps.quality, 5,AppConstants.currentLocale);
					}
					else {
						JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("press_hors_lim"));
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("temp_hors_lim"));
				}
			}
			else if((couple[0]==6&&couple[1]==2)||(couple[0]==2&&couple[1]==6)) {
				// (p, x) pair
				if(x>=0&&x<=1) {
					if(p<=constrainedCorps.maxPressure)
					{
						double tempVolume=0;
						// Without the two-phase flag the model solves the saturation state itself;
						// with it, the state is blended between saturated liquid and vapor.
						if(constrainedCorps.saturationFlag==false) {
							constrainedCorps.temperature=constrainedCorps.saturationSolve(p);
							constrainedCorps.setState(constrainedCorps.temperature,p,x);
							h=constrainedCorps.enthalpy;
							t=constrainedCorps.temperature;
							s=constrainedCorps.entropy;
							tempVolume=constrainedCorps.volume;
							x=constrainedCorps.quality;
						}
						else {
							constrainedCorps.temperature=constrainedCorps.getSatTemperature(p,0);
							constrainedCorps.setState(constrainedCorps.temperature,p,0);
							double h1=constrainedCorps.enthalpy;
							double t1=constrainedCorps.temperature;
							double s1=constrainedCorps.entropy;
							double v1=constrainedCorps.volume;
							constrainedCorps.temperature=constrainedCorps.getSatTemperature(p,1);
							constrainedCorps.setState(constrainedCorps.temperature,p,1);
							double h2=constrainedCorps.enthalpy;
							double t2=constrainedCorps.temperature;
							double s2=constrainedCorps.entropy;
							double v2=constrainedCorps.volume;
							// A linear blend by quality: with x=0.25, h1=400 and h2=2600, h is
							// 400+2200*0.25 = 950.
							h=h1+(h2-h1)*x;
							t=t1+(t2-t1)*x;
							s=s1+(s2-s1)*x;
							tempVolume=v1+(v2-v1)*x;
						}
						tableCells[rowIndex][1]=AppConstants.formatNumberGrouped(h, 5,AppConstants.currentLocale);
						tableCells[rowIndex][3]=AppConstants.formatNumberGrouped(t-config.kelvinOffset,5,AppConstants.currentLocale);
						tableCells[rowIndex][4]=AppConstants.formatNumberGrouped(s,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(tempVolume, 5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(x, 5,AppConstants.currentLocale);
					}
					else {
						JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("press_hors_lim"));
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("titre_hors_lim"));
				}
			}
			else if((couple[0]==6&&couple[1]==3)||(couple[0]==3&&couple[1]==6)) {
				// (T, x) pair
				if(x>=0&&x<=1) {
					// For a (T, x) pair the temperature must lie within the model's limits before
					// saturation pressure is sought.
					if(t>=constrainedCorps.tempLowerLimit && t<=constrainedCorps.maxTemperature)
					{
						double tempVolume=0;
						if(constrainedCorps.saturationFlag==false) {
							constrainedCorps.pressure=constrainedCorps.getSatPressure(t,0);
							constrainedCorps.setState(t,constrainedCorps.pressure,x);
							h=constrainedCorps.enthalpy;
							p=constrainedCorps.pressure;
							s=constrainedCorps.entropy;
							tempVolume=constrainedCorps.volume;
							x=constrainedCorps.quality;
						}
						else {
							constrainedCorps.pressure=constrainedCorps.getSatPressure(t,0);
							constrainedCorps.setState(t,constrainedCorps.pressure,0);
							double h1=constrainedCorps.enthalpy;
							double p1=constrainedCorps.pressure;
							double s1=constrainedCorps.entropy;
							double v1=constrainedCorps.volume;
							constrainedCorps.pressure=constrainedCorps.getSatPressure(t,1);
							constrainedCorps.setState(t,constrainedCorps.pressure,1);
							double h2=constrainedCorps.enthalpy;
							double p2=constrainedCorps.pressure;
							double s2=constrainedCorps.entropy;
							double v2=constrainedCorps.volume;
							// Each property, pressure included, is blended linearly by x between
							// the x=0 and x=1 states.
							h=h1+(h2-h1)*x;
							p=p1+(p2-p1)*x;
							s=s1+(s2-s1)*x;
							tempVolume=v1+(v2-v1)*x;
						}
						tableCells[rowIndex][1]=AppConstants.formatNumberGrouped(h, 5,AppConstants.currentLocale);
						tableCells[rowIndex][2]=AppConstants.formatNumberGrouped(p,5,AppConstants.currentLocale);
						tableCells[rowIndex][4]=AppConstants.formatNumberGrouped(s,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(tempVolume, 5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(x, 5,AppConstants.currentLocale);
					}
					else {
						JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("temp_hors_lim"));
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("titre_hors_lim"));
				}
			}
			else if((couple[0]==2&&couple[1]==4)||(couple[0]==4&&couple[1]==2)) {
				// (p,s) pair
				if(p<=constrainedCorps.maxPressure) {
					// Pressure is checked before the temperature is sought from s and p.
					constrainedCorps.temperature = constrainedCorps.getT_from_sP(s, p);
					if (constrainedCorps.temperature != -999){
						double q = constrainedCorps.quality;
						constrainedCorps.setState(constrainedCorps.temperature, p, q);

						tableCells[rowIndex][1]=AppConstants.formatNumberGrouped(constrainedCorps.enthalpy, 5,AppConstants.currentLocale);
						tableCells[rowIndex][3]=AppConstants.formatNumberGrouped(constrainedCorps.temperature - config.kelvinOffset,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(constrainedCorps.volume, 5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(constrainedCorps.quality, 5,AppConstants.currentLocale);
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("press_hors_lim"));
				}
			}
			else if((couple[0]==3&&couple[1]==4)||(couple[0]==4&&couple[1]==3)) {
				// (T,s) pair
				if(t>=constrainedCorps.tempLowerLimit && t<=constrainedCorps.maxTemperature)
				{
					// The temperature was checked above; pressure is solved from s at that
					// temperature.
					constrainedCorps.pressure = constrainedCorps.pressureFromEntropy(s, t);
					if (constrainedCorps.pressure != -999) {
						double q = constrainedCorps.quality;
						constrainedCorps.setState(t, constrainedCorps.pressure, q);

						tableCells[rowIndex][1]=AppConstants.formatNumberGrouped(constrainedCorps.enthalpy, 5,AppConstants.currentLocale);
						tableCells[rowIndex][2]=AppConstants.formatNumberGrouped(constrainedCorps.pressure,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(constrainedCorps.volume, 5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(constrainedCorps.quality, 5,AppConstants.currentLocale);
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("temp_hors_lim"));
				}
			}
			else if((couple[0]==3&&couple[1]==1)||(couple[0]==1&&couple[1]==3)) {
				// (T,h) pair
				if(t>=constrainedCorps.tempLowerLimit && t<=constrainedCorps.maxTemperature)
				{
					// Same pattern as the (T, s) case, solving pressure from h instead.
					constrainedCorps.pressure = constrainedCorps.pressureFromEnthalpy(h, t);
					if (constrainedCorps.pressure != -999) {
						double q = constrainedCorps.quality;
						constrainedCorps.setState(t, constrainedCorps.pressure, q);

						tableCells[rowIndex][4]=AppConstants.formatNumberGrouped(constrainedCorps.entropy, 5,AppConstants.currentLocale);
						tableCells[rowIndex][2]=AppConstants.formatNumberGrouped(constrainedCorps.pressure,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(constrainedCorps.volume, 5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(constrainedCorps.quality, 5,AppConstants.currentLocale);
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("temp_hors_lim"));
				}
			}
			else if((couple[0]==4&&couple[1]==1)||(couple[0]==1&&couple[1]==4)) {
				// (s,h) pair
				if(constrainedCorps.lowBoundary!=0.0&&constrainedCorps.highBoundary!=0.0) {
					// The enthalpy-entropy chart serves as the solver for an (s, h) pair; it
					// writes the state into the model.
					EnthalpyEntropyChart hsSolver=new EnthalpyEntropyChart(this);
					hsSolver.updateState(constrainedCorps,s,h);
					t=constrainedCorps.temperature;
					p=constrainedCorps.pressure;

					// Either result at -999 means no state matches the given h and s.
					if(p!=-999 && t!=-999) {
						constrainedCorps.setState(t, p, constrainedCorps.quality);

						double q = constrainedCorps.quality;
						constrainedCorps.setState(t, constrainedCorps.pressure, q);

						tableCells[rowIndex][3]=AppConstants.formatNumberGrouped(constrainedCorps.temperature - config.kelvinOffset,5,AppConstants.currentLocale);
						tableCells[rowIndex][2]=AppConstants.formatNumberGrouped(constrainedCorps.pressure,5,AppConstants.currentLocale);
						tableCells[rowIndex][5]=AppConstants.formatNumberGrouped(constrainedCorps.volume, 5,AppConstants.currentLocale);
						tableCells[rowIndex][6]=AppConstants.formatNumberGrouped(constrainedCorps.quality, 5,AppConstants.currentLocale);
					}
					else {
						JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("temp_hors_lim"));
					}
				}
				else {
					JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("inv_h_s_impossible")+constrainedCorps.getFunctionName());
				}
			}
			else {
				// Any other pair, including one using volume, is not supported.
				JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("couples_p_T"));
			}
			// The editor window is hidden and shown again so that it displays the changed cells.
			childWindows.setVisible(false);
			childWindows.show();

		}
		catch( NumberFormatException e ) {
			// Raised by any cell that fails to parse in the current locale.
			JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("format_invalide"));
		}
		childWindows.setVisible(false);
		show();
		childWindows.show();
	}

	/**
	 * Parses one tab-separated cycle line in the column order written by saveCycle: name,
	 * temperature, pressure, enthalpy, entropy, volume, quality. These go into values slots 2, 1,
	 * 0, 3, 4 and 5. With unitMode "C", temperature is stored in kelvin by adding 273.15. A parse
	 * failure on the temperature or pressure field is rethrown as a NumberFormatException without
	 * a message.
	 */
	protected void readCycleLine(String line,int pointIndex,String unitMode) throws NumberFormatException,NullPointerException {
		ChartSeries currentSeries=currentCycle;

		StringTokenizer t = new StringTokenizer(line,"\t");

		currentSeries.pointNames[pointIndex]=t.nextToken();
		String temp=t.nextToken();
		double tVal;
		try {
			tVal = AppConstants.parseLocalizedNumber(temp,AppConstants.displayLocale,false,true);
		}
		catch(NumberFormatException e) {
			throw new NumberFormatException();
		}
		catch(NullPointerException e) {
			throw new NumberFormatException();
		}
		// For example, 25 in Celsius is stored as 298.15.
		if(unitMode.equals("C"))	currentSeries.values[pointIndex][2]=tVal+273.15; // use kelvin in calculations
		else currentSeries.values[pointIndex][2]=tVal;
		temp=t.nextToken();
		try {
			tVal = AppConstants.parseLocalizedNumber(temp,AppConstants.displayLocale,false,true);
		}
		catch(NumberFormatException e) {
			throw new NumberFormatException();
		}

		if(temp!=null) currentSeries.values[pointIndex][1]=tVal;
		else currentSeries.values[pointIndex][1]=0.0;
		temp=t.nextToken();
		if(temp!=null) {
			currentSeries.values[pointIndex][0]=AppConstants.parseLocalizedNumber(temp,AppConstants.displayLocale,false,true);
		}
		else  currentSeries.values[pointIndex][0]=0.0;
		temp=t.nextToken();
		if(temp!=null) currentSeries.values[pointIndex][3]=AppConstants.parseLocalizedNumber(temp,AppConstants.displayLocale,false,true);
		else  currentSeries.values[pointIndex][3]=0.0;
		temp=t.nextToken();
		if(temp!=null) currentSeries.values[pointIndex][4]=AppConstants.parseLocalizedNumber(temp,AppConstants.displayLocale,false,true);
		else  currentSeries.values[pointIndex][4]=0.0;
		temp=t.nextToken();
		if(temp!=null) currentSeries.values[pointIndex][5]=AppConstants.parseLocalizedNumber(temp,AppConstants.displayLocale,false,true);
		else  currentSeries.values[pointIndex][5]=0.0;

	}

	/**
	 * Copies the first numRows table rows back into the edited cycle, the reverse of
	 * onRowsChanged, with the temperature cell shifted back to kelvin, and then repaints so the
	 * chart shows the edited values.
	 */
	public void copyRowsToCycle(int numRows) {
		Object[][] tableCells=tableData;
		ChartSeries cycle=editedCycle;
		for(int i=0;i<numRows;i++) {
			cycle.pointNames[i]=(String)tableCells[i][0];
			cycle.values[i][0]=AppConstants.parseNumberLocale((String)tableCells[i][1],AppConstants.currentLocale);
			cycle.values[i][1]=AppConstants.parseNumberLocale((String)tableCells[i][2],AppConstants.currentLocale);
			cycle.values[i][2]=AppConstants.parseNumberLocale((String)tableCells[i][3],AppConstants.currentLocale)+config.kelvinOffset;  // deg C to K
			cycle.values[i][3]=AppConstants.parseNumberLocale((String)tableCells[i][4],AppConstants.currentLocale);
			cycle.values[i][4]=AppConstants.parseNumberLocale((String)tableCells[i][5],AppConstants.currentLocale);
			cycle.values[i][5]=AppConstants.parseNumberLocale((String)tableCells[i][6],AppConstants.currentLocale);
		}
		repaint();
	}

	/**
	 * In debug mode a LicenseChecker is built for this frame from a file name assembled in pieces
	 * and a numeric argument; otherwise the superclass does its own setup.
	 */
	public void initLicense() {
		if(NoticeException.debugMode) {
			String tn="l";
			tn=tn+"ice"+"nse_v";
			tn+="ap.b";
			tn+="in";
			pluginLoader=new LicenseChecker(this,tn,1.04);
		}
		else {
			super.initLicense();
		}
	}


	/**
	 * Accepts the selected fluid when gasFilter is the empty literal, or when the filter text
	 * contains the fluid's localized name.
	 */
	public boolean matchesFilter() {
		if(gasFilter=="") return true;
		if(gasFilter.indexOf(GraphEditor.messages.getString(config.selectedCorps))==-1) {
			return false;
		}
		else return true;
	}




	/**
	 * Hands the active fluid model (water or the generic fluid, per isWater) to computeIsoline
	 * together with the two indices and the constraint text.
	 */
	public void fillPlaceholderRows(int firstIndex, int secondIndex, String constraint) {
		Corps corps;
		if(!isWater) corps=fluidCorps;
		else corps=waterCorps;

		computeIsoline(corps,firstIndex,secondIndex,constraint);

	}


	/**
	 * Solves a state from an (entropy, enthalpy) pair through the current chart and writes the two
	 * cursor label lines from it. When either chart result is -999, all three label lines are
	 * blanked instead.
	 */
	public void setCursor2(double entropyVal,double enthalpyVal) {
		ChartBase chart=currentChart;
		Corps corps;
		if(!isWater) corps=fluidCorps;
		else corps=waterCorps;

		chart.updateState(corps,entropyVal,enthalpyVal);
		double h=chart.getValue();
		double s=chart.getScale();
		if((s!=-999)&&(h!=-999)) {
			// The two values returned by the chart are passed straight to setState, along with the
			// quality already on the model.
			corps.setState(h,s,corps.quality);
			// The first line shows h, p and T with 2, 4 and 2 decimals, and T in the display unit.
			labelLine1=new StringBuffer(GraphEditor.messages.getString("enthalpie___h___"))
			.append(AppConstants.formatNumberGrouped(corps.enthalpy, 2, AppConstants.currentLocale)).append(" ").append(GraphEditor.messages.getString("_kJ/kg,_____"))
			.append(GraphEditor.messages.getString("pression___p___")).append(AppConstants.formatNumberGrouped(corps.pressure, 4, AppConstants.currentLocale)).append(" ")
			.append(GraphEditor.messages.getString("_bar,_____")).append(GraphEditor.messages.getString("temperature___T___"))
			.append(AppConstants.formatNumberGrouped(corps.temperature - config.kelvinOffset, 2, AppConstants.currentLocale))
			.append(" ").append(config.unit).append(",").toString();
			// The second line shows s, v and x, each with 3 decimals.
			labelLine2=new StringBuffer(GraphEditor.messages.getString("entropie___s___"))
			.append(AppConstants.formatNumberGrouped(corps.entropy, 3, AppConstants.currentLocale))
			.append(" ").append(GraphEditor.messages.getString("_kJ/kg/K,_____"))
			.append(GraphEditor.messages.getString("volume___v___")).append(AppConstants.formatNumberGrouped(corps.volume, 3, AppConstants.currentLocale))
			.append(" ").append(GraphEditor.messages.getString("_m3/kg,_____"))
			.append(GraphEditor.messages.getString("titre___x___")).append(AppConstants.formatNumberGrouped(corps.quality, 3, AppConstants.currentLocale)).toString();
			labelLine3="";
		}
		else {
			labelLine2="";
			labelLine1="";
			labelLine3="";
		}
	}

	/**
	 * Only the Ts diagram shows temperature on its abscissa, so only there is the kelvin value
	 * shifted to the display unit.
	 */
	public double displayX(double temp) {

		if(config.diagramType.equals("Ts")) return temp-config.kelvinOffset;
		else return temp;

	}

	/**
	 * Enables each diagram entry only when that diagram has data for the fluid at index; the
	 * checked state is read first and restored after setEnabled.
	 */
	protected void updateMenuStates(int index) {
		ChartBase[] diagrams=chartTypes;
		// Synchronize available diagram menu items
		for(int i=0;i<diagrams.length;i++) {
			if(diagramItems[i]!=null) {
				boolean state=diagramItems[i].getState();
				diagramItems[i].setEnabled(diagrams[i].dataAvailable[index]);
				diagramItems[i].setState(state);
			}
		}
	}

	/**
	 * Moves the table's columns from name, h, p, T, s, v, x into name, T, p, h, s, v, x. The first
	 * move brings T to position 1, after which h sits at 2 and moves to 3. This order matches
	 * getHeaderLine and the cycle files.
	 */
	public void applyColumnOrder() {
		// Reorder the table columns
		table.moveColumn(3,1);
		table.moveColumn(2,3);
		super.applyColumnOrder();
	}

	
	/**
	 * Builds the localized texts, the data arrays and the plot geometry. headers[3] reads
	 * config.unit, so config must already exist when this body runs.
	 */
	public MainChartFrame() {

		dialogOptions = new Object[] {
				GraphEditor.messages.getString("OK"),
				GraphEditor.messages.getString("Annuler")};
		warningTitle=GraphEditor.messages.getString("ATTENTION");

		closedEditorMessage=GraphEditor.messages.getString("Editeur_ferme");
		// Prefix and subfolder under which this frame's reference and cycle files are found.
		referencePrefix="quickrefvap";
		cycleDirectory=new StringBuffer(String.valueOf(cycleDirectory)).append("vap").append(File.separator).toString();

		this.setTitle(GraphEditor.messages.getString("Diag_vap")+GraphEditor.messages.getString("Copyright_J._Doe_1999"));

		// 40 curves of two coordinates and up to 1000 points each, enough for the 38 curves of the
		// binary layout.
		plotData = new double[40][2][1000];
		rawValues = new double[40][2][1000];

		// Four groups of curves after the two saturation lines, as used by buildColors and the
		// binary loader.
		groupCount=4;


		headers[0] = GraphEditor.messages.getString("nom_point");
		headers[1] = GraphEditor.messages.getString("enthalpie");
		headers[2] = GraphEditor.messages.getString("pression");
		headers[3] = new StringBuffer(GraphEditor.messages.getString("temperature")).append(" (").append(config.unit).append(")").toString();
		headers[4] = GraphEditor.messages.getString("entropie");
		headers[5] = GraphEditor.messages.getString("volume");
		headers[6] = GraphEditor.messages.getString("titre");

		// t0Item is removed here, and buildMenus adds it again after a separator.
		temperatureMenu.remove(t0Item);

		panelSize=chartPanel.getSize();

		// The plot area is inset from the panel: 50 pixels narrower, then 150 more for the plot
		// width; its bottom sits 70 above the panel edge.
		drawWidth=panelSize.width-50;
		panelBottom=panelSize.height-70;
		plotWidth=drawWidth-150;
		plotHeight=panelBottom-topMargin;
		// The left margin leaves room for a four-digit tick label plus 30 pixels.
		leftMargin=baseMetrics.stringWidth("0000")+30;
		plotBottom=130+plotHeight;
		lineThickness=2;

	}

	/**
	 * Writes the settings in the exact line layout that loadParams reads back, so the two must
	 * change together. Header lines are localized, while the values use AppConstants' string
	 * conversions. Any error is only printed.
	 */
	public void saveParams(File paramFile) {

		try {
			FileWriter fileOut = new FileWriter(paramFile);
			char[] token=new char[1000];

			String str=new String();
			str=GraphEditor.messages.getString("Diag_thermo")+lineSeparator;
			str+=GraphEditor.messages.getString("type_de_diagramme_et_unite")+lineSeparator;
			// Diagram code, unit and reference temperature share one line, the third line that
			// loadParams tokenizes.
			str+=diagramCode+fieldSeparator+config.unit+fieldSeparator+AppConstants.doubleToString(referenceTemp)+lineSeparator;
			str+=GraphEditor.messages.getString("Couleurs_fond_graph")+lineSeparator;
			str+=GraphEditor.messages.getString("Rouge")+fieldSeparator+(GraphEditor.messages.getString("Vert"))+fieldSeparator+(GraphEditor.messages.getString("Bleu"))+lineSeparator;

			str+=AppConstants.intToString(backgroundColor.getRed())+fieldSeparator+AppConstants.intToString(backgroundColor.getGreen())+fieldSeparator+AppConstants.intToString(backgroundColor.getBlue())+lineSeparator;

			str+=GraphEditor.messages.getString("Couleurs_traits_graph")+lineSeparator;

			// Ten palette lines, one per color, to match the loop in loadParams.
			for(int i=0;i<10;i++) {
				str+=AppConstants.intToString(palette[i].getRed())+fieldSeparator+AppConstants.intToString(palette[i].getGreen())+fieldSeparator+AppConstants.intToString(palette[i].getBlue())+lineSeparator;
			}

			str+=GraphEditor.messages.getString("Dispo_absc")+lineSeparator;

			str+=AppConstants.booleanToString(xGridEnabled)+fieldSeparator+AppConstants.booleanToString(autoXRange)+fieldSeparator+AppConstants.booleanToString(xLog)+fieldSeparator+AppConstants.booleanToString(autoXStep)+fieldSeparator+
			(AppConstants.booleanToString(autoXMinorStep))+fieldSeparator+(AppConstants.booleanToString(autoXOrigin))+lineSeparator;

			// The leading separator gives an empty first field that the loader's tokenizer skips.
			str+=fieldSeparator+AppConstants.doubleToString(xMin)+fieldSeparator+AppConstants.doubleToString(xMax)+fieldSeparator+AppConstants.doubleToString(xStep)+fieldSeparator+AppConstants.doubleToString(xMinorStep)+fieldSeparator+AppConstants.doubleToString(xOrigin)+lineSeparator;

			str+=GraphEditor.messages.getString("Dispo_ord")+lineSeparator;

			str+=AppConstants.booleanToString(yGridEnabled)+fieldSeparator+AppConstants.booleanToString(autoYRange)+fieldSeparator+AppConstants.booleanToString(yLog)+fieldSeparator+AppConstants.booleanToString(autoYStep)+fieldSeparator+
			AppConstants.booleanToString(autoYMinorStep)+fieldSeparator+AppConstants.booleanToString(autoYOrigin)+lineSeparator;

			str+=fieldSeparator+AppConstants.doubleToString(yMin)+fieldSeparator+AppConstants.doubleToString(yMax)+fieldSeparator+AppConstants.doubleToString(yStep)+fieldSeparator+AppConstants.doubleToString(yMinorStep)+fieldSeparator+AppConstants.doubleToString(yOrigin)+lineSeparator;

			// The whole text is built in memory and written in one call.
			token=str.toCharArray();
			fileOut.write(token,0,token.length);
			fileOut.flush();
			fileOut.close();
		}
		catch(Exception e) {System.out.println(e+" saving param.txt"); }
	}


	/**
	 * Writes the edited cycle to a file picked by the user, or shows a message when the cycle has
	 * no points. Numbers use 6 decimals in the US locale, and temperature is written in the
	 * display unit. The rows follow getHeaderLine, which is the order readCycleLine expects.
	 */
	public void saveCycle() {
		ChartSeries cycle=editedCycle;
		if(cycle.pointCount!=0) {
			// Ouverture de la boite de dialogue sauv. cycle
			FileDialog fd2=new FileDialog(this,GraphEditor.messages.getString("Sauv_cycle"),FileDialog.SAVE);
			// The dialog starts in this frame's cycle folder.
			fd2.setDirectory(cycleDirectory);
			fd2.show();

			StringBuffer bufFileName=new StringBuffer();
			File fileOut=null;
			String fileName = fd2.getFile();
			// workingDirectory follows the dialog even when the user cancels.
			workingDirectory=fd2.getDirectory();

			if(fileName!=null) {
				bufFileName.append(fileName);
				fileOut = new File(workingDirectory,bufFileName.toString());
				try {
					FileWriter out = new FileWriter(fileOut);
					char[] token=new char[1000];

					String str=new String(GraphEditor.messages.getString("Diag_copyr"));
					Date today = new Date();
					// Long date and full time, formatted in the US locale.
					String dateStr=DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL,AppConstants.usLocale).format(today);
					// The second line also records the language and two fixed options.
					str+=lineSeparator+GraphEditor.messages.getString("Fichier_de_cycle")+fieldSeparator+dateStr+lineSeparator+"lang="+AppConstants.languageName+fieldSeparator+"color=true"+fieldSeparator+"saveUniv=true"+lineSeparator;
					str+=GraphEditor.messages.getString("Titre_du_cycle")+fieldSeparator+cycle.title+lineSeparator;

					str+=GraphEditor.messages.getString("Descriptif")+fieldSeparator+cycle.description+lineSeparator;
					// Adds the selected fluid and unit.
					str+=getExtraHeader()+lineSeparator;
					// The point count is written before the rows.
					str+=GraphEditor.messages.getString("Nombre_de_points")+fieldSeparator+AppConstants.intToString(cycle.pointCount)+lineSeparator;

					str+=getHeaderLine()+lineSeparator;

					for(int i=0;i<cycle.pointCount;i++) {

						str+=cycle.pointNames[i]+fieldSeparator;
						// Celsius output subtracts kelvinOffset; readCycleLine adds 273.15 back
						// for "C".
						if(config!=null&&config.unit.equals("C")) {
							str+=AppConstants.formatNumber(cycle.values[i][2]-config.kelvinOffset,6,AppConstants.usLocale,false)+fieldSeparator;
						}
						else {
							str+=AppConstants.formatNumber(cycle.values[i][2],6,AppConstants.usLocale,false)+fieldSeparator;
						}

						// Pressure (slot 1) is written before enthalpy (slot 0), matching the
						// header order.
						for(int j=1;j>=0;j--)
							str+=AppConstants.formatNumber(cycle.values[i][j],6,AppConstants.usLocale,false)+fieldSeparator;
						for(int j=3;j<6;j++)
							str+=AppConstants.formatNumber(cycle.values[i][j],6,AppConstants.usLocale,false)+fieldSeparator;
						str+=lineSeparator;
					}


					// The cycle's line color follows the rows after a blank line.
					str+=lineSeparator+"Couleurs des traits du graphique"+lineSeparator;
					str+=AppConstants.intToString(cycle.getColor().getRed())+fieldSeparator+AppConstants.intToString(cycle.getColor().getGreen())+fieldSeparator+AppConstants.intToString(cycle.getColor().getBlue())+lineSeparator;



					token=str.toCharArray();
					out.write(token,0,token.length);

					out.flush();
					out.close();
				}
				catch(Exception e) { System.out.println(e+" saving sauvCycle");
					// Failures are printed and also shown to the user in an error dialog.
					JOptionPane.showMessageDialog(this,e.toString(),GraphEditor.messages.getString("Sauv_cycle"),JOptionPane.ERROR_MESSAGE); }
			}
		}
		else {
			JOptionPane.showMessageDialog(this,GraphEditor.messages.getString("pas_de_cycle"));
		}
	}




	/**
	 * Appends the active fluid model's current state to the edited cycle as one point, in the
	 * values order h, p, T, s, v, x.
	 */
	public void pushStateToModel() {

		Corps corps;
		if(!isWater) corps=fluidCorps;
		else corps=waterCorps;

		// The slot order must match the table columns 1 to 6 and the values layout used everywhere
		// else.
		double[] temp= new double[6];

		temp[0] = corps.enthalpy;
		temp[1] = corps.pressure;
		temp[2] = corps.temperature;
		temp[3] = corps.entropy;
		temp[4] = corps.volume;
		temp[5] = corps.quality;

		editedCycle.addValues(temp);
	}


	/**
	 * Builds the fluid, diagram, unit and curve menus from the settings file and selects the
	 * current chart. It creates config and shares it as gasSetup, so methods that read config need
	 * this to run first. All items report to one listener, except the curve checkboxes and t0Item,
	 * which report to this frame.
	 */
	public void buildMenus(MenuBar mainMenuBar) {

		// Settings are read from disk before any menu is built, because they give the fluid list,
		// unit and diagram type.
		config=new DiagConfig();
		config.load();
		gasSetup=config;
		FontMenu diagramMenu=chartMenu, tempMenu=temperatureMenu;

		corpsCount=config.corpsCount;
		corpsNameList=new String[corpsCount];

		// Six chart types; index order matters, since updateMenuStates pairs diagramItems[i] with
		// chartTypes[i].
		ChartBase[] diagrams=chartTypes=new ChartBase[6];
		diagrams[0]=new HpDiagram(this);
		diagrams[1]=new TsDiagram(this);
		diagrams[2]=new PvDiagram(this);
		diagrams[3]=new EnthalpyEntropyChart(this);
		diagrams[4]=new EnthalpyExergyChart(this);
		diagrams[5]=new ExergyDiagram(this);

		corpsMenu=new FontMenu(GraphEditor.messages.getString("Corps"),menuFont);
		corpsItems = new CheckboxMenuItem[config.corpsCount];
		diagramItems = new CheckboxMenuItem[diagrams.length];
		curveItems = new CheckboxMenuItem[5];

		MenuItemListener unitSelectionListener=new MenuItemListener(this);

		corpsItem = new FontMenuItem(GraphEditor.messages.getString("Affiche_corps"),menuFont);
		corpsItem.setActionCommand("aff_corps");
		corpsItem.addActionListener(this);
		diagramMenu.add(corpsItem);
		// Separates the fluid-properties entry from the entries that come after it.
		diagramMenu.insertSeparator(4);

		for(int i=0;i<diagrams.length;i++) {
			// The chart whose text key equals config.diagramType is checked and becomes
			// currentChart; with no match, currentChart is not set here.
			if(config.diagramType.equals(diagrams[i].getTextKey())) {
				diagramItems[i]=new CheckboxMenuItem(diagrams[i].getAxisLabel(),true);
				currentChart=diagrams[i];
			}
			else diagramItems[i]=new CheckboxMenuItem(diagrams[i].getAxisLabel(),false);
			diagrams[i].update();
			diagramItems[i].addItemListener(unitSelectionListener);
			diagramMenu.add(diagramItems[i]);
		}

		for(int i=0;i<config.corpsCount;i++) {

			corpsNameList[i] = config.corpsNames[i];

			if(config.corpsNames[i].equals(config.selectedCorps)) {
				corpsItems[i]=new CheckboxMenuItem(GraphEditor.messages.getString(config.corpsNames[i]),true);
				// Only the selected fluid updates which diagrams are enabled.
				updateMenuStates(i);
			}
			else {
				corpsItems[i]=new CheckboxMenuItem(GraphEditor.messages.getString(config.corpsNames[i]),false);
			}
			corpsItems[i].addItemListener(unitSelectionListener);
			corpsMenu.add(corpsItems[i]);
		}

		mainMenuBar.add(corpsMenu);

		// Exactly one of the two unit entries starts checked, according to config.unit.
		if(config.unit.equals("K")) {
			kelvinItem = new CheckboxMenuItem("K",true);
		}
		else kelvinItem = new CheckboxMenuItem("K",false);
		kelvinItem.addItemListener(unitSelectionListener);
		tempMenu.add(kelvinItem);
		if(config.unit.equals("K")) celsiusItem = new CheckboxMenuItem("C",false);
		else celsiusItem = new CheckboxMenuItem("C",true);
		celsiusItem.addItemListener(unitSelectionListener);
		tempMenu.add(celsiusItem);
		mainMenuBar.add(tempMenu);

		// The separator and the re-added t0Item put the reference-temperature entry at the end of
		// the temperature menu.
		tempMenu.insertSeparator(3);

		t0Item.setActionCommand("m_temp_T0");
		t0Item.addActionListener(this);
		tempMenu.add(t0Item);

		// Curve visibility menu items - all series enabled initially
		for(int i=0;i<5;i++) {
			// Five curve checkboxes, all checked, named from the current chart; this needs a chart
			// to have been matched above.
			curveItems[i] = new CheckboxMenuItem(currentChart.curveNames[i],true);
			curveItems[i].setFont(menuFont);
			curveItems[i].addItemListener(this);
			displayMenu.add(curveItems[i]);
		}

		// Runs last so that fluid entries are enabled against the chart chosen above.
		updateCorpsItems();


	}


	/**
	 * Draws every enabled cycle: a label at each point, then a mark at each point or a segment
	 * from each point to the next. A value v maps to x = leftMargin + xScale*(v - xMin) and y =
	 * plotBottom - yScale*(v - yMin), using natural logs on log axes. For example, with leftMargin
	 * 60, xScale 2 and xMin 100, a value of 150 lands at x 160.
	 */
	public void paintCurves(Graphics g) {
		ChartSeries currentSeries;
		ChartBase chart=currentChart;
		// Local copies of the line thickness, log flags and link flag are read once per paint.
		int bottomY=plotBottom, drawMode=lineThickness;
		boolean logX=xLog, logY=yLog, showMarkers=pointsLinked;

		// currentGraphics is stored for helpers such as drawSegment.
		currentGraphics=g;
		for(int i=0;i<cycleCount;i++) {
			currentSeries=(ChartSeries)cycles.elementAt(i);
			if(currentSeries.enabled) {
				g.setColor(currentSeries.getColor());
				// Point labels use a bold font two points larger, and baseFont is restored at the
				// end.
				Font font=new Font("TimesRoman",Font.BOLD,((fontSize+2)));
				getFontMetrics(font);
				g.setFont(font);

				double dispX;
				double dispY;

				int x2=0;
				int y2=0;
				String tagStr=new String();

				// A cycle with no points draws nothing.
				if(currentSeries.pointCount>0) {
					tagStr=currentSeries.pointNames[0];


					// The chart decides which two of the six stored properties become display
					// coordinates.
					dispX=chart.getValueAt(0,currentSeries.values);
					dispY=chart.getAmountAt(0,currentSeries.values);
					double xValue;
					// With log axes the coordinate is the natural log, so xMin and yMin must be in
					// that space too.
					if(!logX) xValue=dispX;
					else xValue=Math.log(dispX);
					double yValue;
					if(!logY) yValue=dispY;
					else yValue=Math.log(dispY);

					x2=(int)(leftMargin+xScale*(xValue-xMin));
					y2=(int)(bottomY-yScale*(yValue-yMin));
					g.drawString(currentSeries.pointNames[0],x2+3,y2-3);

					// A single point, or an unlinked cycle, gets a small cross at its first point.
					if((currentSeries.pointCount < 2) | !showMarkers) {
						g.drawLine(x2-2,y2,x2+2,y2);
						g.drawLine(x2,y2-2,x2,y2+2);
					}

					// Labels of the remaining points
					for(int j=1;j<currentSeries.pointCount;j++) {
						// This pass draws only labels; the next pass draws the marks or segments.
						dispX=chart.getValueAt(j,currentSeries.values);
						dispY=chart.getAmountAt(j,currentSeries.values);
						double nextX;
						if(!logX) {
							nextX=dispX;
						}
						else nextX=Math.log(dispX);
						double nextY;
						if(!logY) {
							nextY=dispY;
						}
						else nextY=Math.log(dispY);

						x2=(int)(leftMargin+xScale*(nextX -xMin));
						y2=(int)(bottomY-yScale*(nextY-yMin));
						g.drawString(currentSeries.pointNames[j],x2+3,y2-3);

					}

					// Markers or segments from the previous point to each next point
					for(int j=1;j<currentSeries.pointCount;j++) {
						dispX=chart.getValueAt(j,currentSeries.values);
						dispY=chart.getAmountAt(j,currentSeries.values);
						double nextX;
						if(!logX) {
							nextX=dispX;
						}
						else nextX=Math.log(dispX);
						double nextY;
						if(!logY) {
							nextY=dispY;
						}
						else nextY=Math.log(dispY);

						x2=(int)(leftMargin+xScale*(nextX -xMin));
						y2=(int)(bottomY-yScale*(nextY-yMin));

						// Unlinked cycles get a 5-pixel cross at every point after the first.
						if(!showMarkers) {
							g.drawLine(x2-2,y2,x2+2,y2);
							g.drawLine(x2,y2-2,x2,y2+2);
						}
						else {
							// The solid style "____" uses drawSegment; the dotted style ". . ."
							// and any other value become dots or dashes.
							if(!(currentSeries.emptyMarker.equals("____"))) {
								if(currentSeries.emptyMarker.equals(". . .")) {
									// The step count is a tenth of the segment length in plotted
									// units, but at least 5.
									double dist=Math.pow((nextX-xValue)*(nextX-xValue)+(nextY-yValue)*(nextY-yValue),0.5)/10;
									// With dist 5, dots fall at 0, 0.25, 0.5, 0.75 and 1 of the
									// way, since the spacing divides by dist-1.
									if(dist<5) dist=5;
									for(int l=0;l<dist;l++) {
										x2=(int)(leftMargin+xScale*(xValue+(nextX-xValue)/(dist-1)*l-xMin));
										y2=(int)(bottomY-yScale*(yValue+(nextY-yValue)/(dist-1)*l-yMin));
										// Thickness below 2 draws a thin cross; otherwise the
										// thick helpers are used.
										if(drawMode<2) {
											g.drawLine(x2-1,y2,x2+1,y2);
											g.drawLine(x2,y2-1,x2,y2+1);
										}
										else {
											drawThickSegment(g,x2-1,y2,x2+1,y2);
											drawThickLine(g,x2,y2-1,x2,y2+1);
										}
									}
								}
								else {
									// Dashed line: every other sub-segment is drawn
									double dist=Math.pow((nextX-xValue)*(nextX-xValue)+(nextY-yValue)*(nextY-yValue),0.5)/10;
									if(dist<5) dist=5;
									// mult flips after each sub-segment, so only every other one
									// is drawn. With dist 5, the first and third quarters are
									// drawn and the second and fourth are left empty.
									int mult=1;
									for(int l=0;l<dist-1;l++) {
										x2=(int)(leftMargin+xScale*(xValue+(nextX-xValue)/(dist-1)*l-xMin));
										y2=(int)(bottomY-yScale*(yValue+(nextY-yValue)/(dist-1)*l-yMin));
										int xx=(int)(leftMargin+xScale*(xValue+(nextX-xValue)/(dist-1)*(l+1)-xMin));
										int yy=(int)(bottomY-yScale*(yValue+(nextY-yValue)/(dist-1)*(l+1)-yMin));
										if(drawMode<2) {
											if (mult==1) g.drawLine(x2,y2,xx,yy);
										}
										else {
											if(mult==1) {
												drawThickSegment(g,x2,y2,xx,yy);
												drawThickLine(g,x2,y2,xx,yy);
											}
										}
										mult=1-mult;
									}
								}
							}
							else {
								// The solid style draws the whole segment from data coordinates in
								// one call.
								drawSegment(g,xValue, yValue, nextX, nextY);
							}
						}
						// The end point becomes the start of the next segment.
						xValue=nextX;
						yValue=nextY;

					}
				}
			}

		}
		g.setFont(baseFont);
	}


	/**
	 * Returns the cycle file's extra header line: the localized selected fluid and, after a
	 * separator, the temperature unit.
	 */
	public String getExtraHeader() {
		return GraphEditor.messages.getString("Corps_selectionne___")+(GraphEditor.messages.getString(config.selectedCorps))+fieldSeparator+config.unit;
	}




	/**
	 * Asks the user for the reference temperature in the display unit and stores it in kelvin. For
	 * example, with unit C and offset 273.15, an answer of 25 becomes 298.15. Values of 0 K or
	 * below are ignored, but the chart is refreshed in every case.
	 */
	protected void askT0() {
		// The current value is shown with 2 decimals in the display unit as the dialog's default.
		String t0=AppConstants.formatNumberGrouped(referenceTemp-config.kelvinOffset,2,AppConstants.currentLocale);

		// The prompt text ends with the unit and a closing parenthesis.
		String value=MessageDialog.showMessage(this,GraphEditor.labels.getString("Entrez_T0")+config.unit+")",t0);
		double newT=AppConstants.parseNumberLocale(value,AppConstants.currentLocale)+config.kelvinOffset;
		if(newT>0){
			referenceTemp=newT;
		}
		currentChart.refresh();
	}


	/**
	 * Enables each fluid entry only when the current chart has data for it; with no availability
	 * flags, the entries are left as they are.
	 */
	public void updateCorpsItems() {
		for(int i=0;i<config.corpsCount;i++) {
			if(currentChart.dataAvailable!=null) corpsItems[i].setEnabled(currentChart.dataAvailable[i]);
		}
	}

	/**
	 * Builds the header row of a cycle file in the column order name, T, p, h, s, v, x with units,
	 * and refreshes headers[3] with the current unit first.
	 */
	protected String getHeaderLine() {
		headers[3] = new StringBuffer(GraphEditor.messages.getString("temperature")).append(" (").append(config.unit).append(")").toString();
		return headers[0]+fieldSeparator+headers[3]+fieldSeparator+headers[2]+" (bar)"+fieldSeparator+headers[1]+" (kJ/kg)"+fieldSeparator+headers[4]+" (kJ/kg/K)"+fieldSeparator+headers[5]+" (m3/kg)"+fieldSeparator+headers[6];
	}

	/**
	 * Rebuilds the curve legend from curve names of the form three-character tag plus number. The
	 * two saturation lines keep their names, and "T= " labels are converted from kelvin and carry
	 * the unit. For example, "T= 373" with offset 273.15 becomes 373 - 273 = 100, shown with 3
	 * decimals and the unit. The exergy charts keep their generated labels for rows 20 to 28.
	 */
	public void refreshRowLabels() {
		String[] rowLabels=legendLabels, pointNames=curveNames;
		ChartBase chart=currentChart;
		String tagStr;
		for(int i=0;i<2;i++) {
			rowLabels[i]=pointNames[i];
		}
		for(int i=2;i<curveCount;i++){
			double xValue;
			// Each name must have at least three characters: the tag is followed by the numeric
			// part.
			tagStr=pointNames[i].substring(0,3);
			xValue=AppConstants.parseNumber(pointNames[i].substring(3,pointNames[i].length()));
			String unit="";
			if(tagStr.equals("T= ")) {
				xValue-=Math.floor(config.kelvinOffset);// T= 0 C au lieu de 273
				unit=new StringBuffer(" ").append(config.unit).toString();
			}
			// Both exergy charts replace curves 20 to 28 while loading, so their "h = " or "s = "
			// labels are kept.
			if(chart instanceof EnthalpyExergyChart||chart instanceof ExergyDiagram) {
				if(i>=20&&i<=28) {
					// Rows 20 to 28 keep the labels set when the data was loaded
				}
				else {
					rowLabels[i]=(new StringBuffer(tagStr).append(AppConstants.formatNumberGrouped(xValue,3,AppConstants.currentLocale)).append(unit)).toString();
				}
			}
			else {
				rowLabels[i]=(new StringBuffer(tagStr).append(AppConstants.formatNumberGrouped(xValue,3,AppConstants.currentLocale)).append(unit)).toString();
			}
		}
	}




}




/* FIN DE LA CLASSE MainChartFrame */
