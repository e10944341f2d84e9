/*
 * Opens a full-screen AWT window where the user picks a pool of one to ten ten-sided dice and
 * presses Roll to see the results grouped by face. Each roll drops every die into one of ten
 * buckets indexed by face value minus one. Buckets holding two or more dice are printed as matches
 * and emptied, then the remaining dice are printed as loose, and all buckets are emptied. The
 * choice listener sets the shared pool size, and the button listener reads it. start must run
 * first, since it creates the buckets that each roll depends on.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class ORERoller {

	/**
	 * Starts at 1 to agree with the choice's first item; only the choice listener changes it.
	 */
	int		diePoolSize = 1;			// The number of d10's to use.

	Frame		frame			= new Frame();
	Panel		panel			= new Panel();
	Button 		button			= new Button("Roll");
	Choice 		diePoolSizeChoice	= new Choice();
	TextArea 	output			= new TextArea();
	String		newline;
	/**
	 * After start it holds ten DieBucket objects, one per face; a die showing 7 lives at index 6.
	 */
	Vector 		bigBucket		= new Vector();

	/**
	 * An Object that acts as a receptacle for the dice showing a single value.
	 */
	private class DieBucket {

		Vector values = new Vector(0,1);

		public DieBucket() {
		}
		
		public void reset() {
			values.removeAllElements();
		}
		
		public void add(int dieValue) {
			values.addElement( String.valueOf(dieValue) );
		}

		public Vector getValues() {
			return values;
		}

		public String getMatch() {
			return values.toString(); 
		}

		public boolean isEmpty() {
			if ( values.isEmpty() ) {
				return true;
			}
			return false;
		}
		
		/**
		 * A match needs at least two dice of one face; a single die counts as loose.
		 */
		public boolean containsMatch() {
			if (values.size() > 1) {
				return true;
			}
			return false;
		}
	}

	public void start() {

		// Create the buckets...
		for (int i = 0; i < 10; i++) {
			bigBucket.addElement(new DieBucket());
		}
		
		
		newline = System.getProperty("line.separator");
		
		// Setup the frame...
		

		panel.setLayout(new FlowLayout());

		// Setup the die pool size choice.
		
		diePoolSizeChoice.add("1");
		diePoolSizeChoice.add("2");
		diePoolSizeChoice.add("3");
		diePoolSizeChoice.add("4");
		diePoolSizeChoice.add("5");
		diePoolSizeChoice.add("6");
		diePoolSizeChoice.add("7");
		diePoolSizeChoice.add("8");
		diePoolSizeChoice.add("9");
		diePoolSizeChoice.add("10");

		panel.add(diePoolSizeChoice);
		panel.add(button);

		frame.add("North", panel);
		frame.add("Center", output);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				// Clear the output window...
				output.setText("");

				// Roll the dice...
				int dieValue;
				DieBucket bucket = null;

				for (int i = 0; i < diePoolSize; i++) {
					dieValue = roll();
					if (dieValue != 0) {
						// roll yields 1 to 10, so the index stays within 0 to 9.
						bucket = (DieBucket) bigBucket.elementAt(dieValue - 1);
						bucket.add(dieValue);

						bigBucket.setElementAt(bucket, dieValue - 1);
					}
				}

				// Output our matches...
				output.append("Matches: ");
				for (int i = 0; i < 10; i++) {
					bucket = (DieBucket) bigBucket.elementAt(i);
					if (bucket.containsMatch()) {
						output.append(bucket.getMatch());
						
						// Remove the values from this bucket
						bucket.reset();
						bigBucket.setElementAt(bucket, i);
					}
				}

				output.append( newline + "Loose dice: ");

				Enumeration enumeration = null;
				String value;

				// And now, all the rest o' dice.
				for (int i = 0; i < 10; i++) {

					bucket = (DieBucket) bigBucket.elementAt(i);

					if (!bucket.isEmpty() ) {
						
						Vector v = bucket.getValues();
						enumeration = v.elements();
						
						while (enumeration.hasMoreElements()) {
							value = (String) enumeration.nextElement();
							output.append(" " + value + " ");
						}
					}
				}
				
				
				// Empty all buckets for the next roll
				for (int i = 0; i < 10; i++) {
					// Buckets persist across clicks, so without this reset the next roll would
					// also show this roll's dice.
					bucket = (DieBucket) bigBucket.elementAt(i);
					bucket.reset();
					bigBucket.setElementAt(bucket, i);
				}
				
			}
		});

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		diePoolSizeChoice.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				 // The items are the strings "1" to "10", so parsing always succeeds.
				 diePoolSize = Integer.parseInt( diePoolSizeChoice.getSelectedItem() );
			}
		});

		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation(0, 0);
		frame.setSize(d.width, d.height);
		frame.setVisible(true);
		
	}
	
	public int roll() {
		// Math.random gives a value in [0, 1), so scaling by ten and truncating gives 0 to 9, and
		// adding one gives 1 to 10; for example, 0.93 becomes 10.
		return (int) (Math.random() * 10) + 1;
	}
	
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

	
	public static void main(String args[]) {
		new ORERoller().start();
	}

}
