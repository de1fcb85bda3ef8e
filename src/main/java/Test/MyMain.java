/*
 * Reads measurement frames from a serial port and shows them in a fixed Swing window laid out as
 * an AC and DC table. main builds the window with absolute positions, asks the user for a port
 * name, and opens that port at 9600 baud, 8 data bits, one stop bit and no parity. It then loops
 * on the main thread. Each pass collects bytes up to a '*', cuts nine fixed-offset fields out of
 * the frame and puts them in the text fields. The values stay on screen for a fixed pause, then
 * the fields are cleared before the next frame is read.
 */
package Test;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MyMain {

    char []chars ;

    static int x=0;
    static SerialPort sp;
    static String y ="";
    static SerialPort chosenPort;

    /**
     * tf1 to tf9 receive the parsed values. tf10 and tf11 are given a font and added to the frame
     * but get no bounds.
     */
    static JTextField tf1,tf2,tf3,tf4,tf5,tf6,tf7,tf8,tf9,tf10,tf11;
    static JLabel l1,l2,l3,l4,l5,l6,l7,l8,l9,l10,l11,l12,l13,l14,l15;

    /**
     * Does not return while the port is open. The loop has no exit, so main ends only when an
     * exception propagates out of it, or when the window is closed (EXIT_ON_CLOSE).
     */
    public static void main(String args[]) throws IOException, InterruptedException {
        JFrame f = new JFrame("");

        f.setBackground(Color.RED);
        f.setSize(900, 500);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        f.getContentPane().setBackground(Color.YELLOW);
        JOptionPane pane = new JOptionPane();
        pane.setSize(300, 500);
        // The typed text goes unchanged to getCommPort as the port descriptor.
        String input = JOptionPane.showInputDialog("please enter your port");

        SerialPort sp = SerialPort.getCommPort(input);
        // 9600 baud, 8 data bits
        sp.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        // A read timeout of 0 waits for each byte.
        sp.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, 0, 0);

        // Sizes are 20 for the column and phase headings, 18 for row names and all text fields, 24
        // for the title and 14 for the bottom-right label.
        Font s = new Font("Arial Black", Font.BOLD, 20);
        Font s1 = new Font("Arial Black", Font.BOLD, 18);
        Font s2 = new Font("Arial Black", Font.BOLD, 18);
        Font s3 = new Font("Arial Black", Font.BOLD, 24);
        Font s4 = new Font("Arial Black", Font.BOLD, 14);


        tf1 = new JTextField();
        tf2 = new JTextField();
        tf3 = new JTextField();
        tf4 = new JTextField();
        tf5 = new JTextField();
        tf6 = new JTextField();
        tf7 = new JTextField();
        tf8 = new JTextField();
        tf9 = new JTextField();
        tf10 = new JTextField();
        tf11 = new JTextField();

        // Value grid: AC columns sit at x=150, 250 and 350, 100 apart and 90 wide. Rows are y=200
        // for voltage, 280 for current and 350 for frequency. tf8 and tf9 form the DC column at
        // x=680.
        tf1.setBounds(150, 200, 90, 30);
        tf2.setBounds(250, 200, 90, 30);
        tf3.setBounds(350, 200, 90, 30);

        tf4.setBounds(150, 280, 90, 30);
        tf5.setBounds(250, 280, 90, 30);
        tf6.setBounds(350, 280, 90, 30);

        tf7.setBounds(150, 350, 90, 30);
        tf8.setBounds(680, 200, 90, 30);
        tf9.setBounds(680, 280, 90, 30);

        l1 = new JLabel("R-Y");
        l2 = new JLabel("Y-B");
        l3 = new JLabel("B-R");
        l4 = new JLabel("Voltage");
        l5 = new JLabel("Current");
        l6 = new JLabel("Frequency");
        l7 = new JLabel("R");
        l8 = new JLabel("Y");
        l9 = new JLabel("B");
        l10 = new JLabel("AC");
        l11 = new JLabel("DC");
        l12 = new JLabel("Voltage");
        l13 = new JLabel("Current");
        l14 = new JLabel("Voltmark AC DC LOAD BANK");
        l15 = new JLabel("https://voltmark.example");


        // l1 to l3 head the three AC voltage columns at y=150. l7 to l9 head the current columns
        // at y=240. l12 and l13 label the DC rows at x=580.
        l1.setBounds(180, 150, 100, 30);
        l2.setBounds(280, 150, 100, 30);
        l3.setBounds(380, 150, 100, 30);

        l4.setBounds(10, 200, 90, 30);
        l5.setBounds(10, 280, 90, 30);
        l6.setBounds(10, 350, 130, 30);

        l7.setBounds(190, 240, 100, 30);
        l8.setBounds(290, 240, 100, 30);
        l9.setBounds(390, 240, 100, 30);

        l10.setBounds(250, 90, 100, 30);
        l11.setBounds(690, 90, 100, 30);
        l12.setBounds(580, 200, 90, 30);
        l13.setBounds(580, 280, 90, 30);
        // The label is 100 high starting at y=-20. JLabel centres text vertically by default, so
        // the title is drawn near y=30, close to the top edge.
        l14.setBounds(250, -20, 450, 100);

        l15.setBounds(700, 400, 200, 100);

        ///////////////////////////

        l1.setForeground(Color.RED);
        l2.setForeground(Color.RED);
        l3.setForeground(Color.RED);

        l7.setForeground(Color.RED);
        l8.setForeground(Color.RED);
        l9.setForeground(Color.RED);

        ////////////////////////////

        l1.setFont(s);
        l2.setFont(s);
        l3.setFont(s);

        l4.setFont(s1);
        l5.setFont(s1);
        l6.setFont(s1);

        l7.setFont(s);
        l8.setFont(s);
        l9.setFont(s);

        l10.setFont(s);
        l11.setFont(s);
        l12.setFont(s1);
        l13.setFont(s1);
        l14.setFont(s3);
        l15.setFont(s4);

        ////////////////////////

        tf1.setFont(s2);
        tf2.setFont(s2);
        tf3.setFont(s2);

        tf4.setFont(s2);
        tf5.setFont(s2);
        tf6.setFont(s2);

        tf7.setFont(s2);
        tf8.setFont(s2);
        tf9.setFont(s2);
        tf10.setFont(s2);
        tf11.setFont(s2);

        ////////////////////////////

        f.add(tf1);
        f.add(tf2);
        f.add(tf3);

        f.add(tf4);
        f.add(tf5);
        f.add(tf6);

        f.add(tf7);
        f.add(tf8);
        f.add(tf9);
        f.add(tf10);
        f.add(tf11);

        f.add(l1);
        f.add(l2);
        f.add(l3);

        f.add(l4);
        f.add(l5);
        f.add(l6);

        f.add(l7);
        f.add(l8);
        f.add(l9);

        f.add(l10);
        f.add(l11);
        f.add(l12);
        f.add(l13);
        f.add(l14);
        f.add(l15);

        // With a null layout the frame uses each component's setBounds values as they are.
        // Components never given bounds keep a zero size.
        f.setLayout(null);
        f.setVisible(true);
        f.setResizable(false);//user size not change
        f.setLocation(450, 150);

        List<Character> al = new ArrayList<Character>();
        InputStream is=null;


        String t = null;
        String bad = null;
        String newdata = "";
        int count = 0;
        // If the port fails to open, only a message is printed. main then returns while the window
        // stays open and empty.
        if (sp.openPort()) {
            System.out.println("Port is open :)");

            String subStr10 = "";
            is = sp.getInputStream();
            while(true)
            {
                // When is is null the read is skipped, and parsing runs on newdata as it stands.
                if (is != null) {
                    char ch = (char) is.read(); // read one byte from the serial port

                    // This local y shadows the static field y.
                    String y=Character.toString(ch);
                    newdata+=y;

                    // a frame ends with '*'
                    if(!y.equals("*")) {continue;}
                    else{is.close();}
                }

                    // trim drops leading and trailing characters at or below ' ', such as CR or
                    // LF. All offsets below therefore count from the first visible character of
                    // the frame.
                    System.out.println("Received new data:" + newdata.trim());

                    // startPos and lastPos are both 0, so each substring call below reduces to
                    // fixed indices.
                    int startPos = 0;
                    int lastPos=0;
                    String temp = "";
                        // the frame has fixed-width fields at known offsets
                        String subStr0=newdata.trim().substring(startPos+5, lastPos+8);
                        // Fields 0 to 6 are 3 characters each, starting at 5, 10, …, 35, with two
                        // characters between them. subStr7 is 5 characters at indices 40 to 44,
                        // and subStr8 is 4 characters at 47 to 50. The trimmed frame must be at
                        // least 51 characters long. Otherwise substring throws
                        // StringIndexOutOfBoundsException, which ends main.
                        String subStr1=newdata.trim().substring(startPos+10, lastPos+13);
                        String subStr2=newdata.trim().substring(startPos+15, lastPos+18);
                        String subStr3=newdata.trim().substring(startPos+20, lastPos+23);
                        String subStr4=newdata.trim().substring(startPos+25, lastPos+28);
                        String subStr5=newdata.trim().substring(startPos+30, lastPos+33);
                        String subStr6=newdata.trim().substring(startPos+35, lastPos+38);
                        String subStr7=newdata.trim().substring(startPos+40, lastPos+45);
                        String subStr8=newdata.trim().substring(startPos+47, lastPos+51);

                            // Console trace of each extracted field, for checking offsets against
                            // the incoming frame.
                            System.out.println("substring is0: "+ subStr0);
                            System.out.println("substring is1: "+ subStr1);
                            System.out.println("substring is2: "+ subStr2);
                            System.out.println("substring is3: "+ subStr3);
                            System.out.println("substring is4: "+ subStr4);
                            System.out.println("substring is5: "+ subStr5);
                            System.out.println("substring is6: "+ subStr6);
                            System.out.println("substring is7: "+ subStr7);
                            System.out.println("substring is8: "+ subStr8);

                            // Mapping: subStr0 to subStr2 go to the AC voltage row, subStr3 to
                            // subStr5 to the AC current row, and subStr6 to frequency. subStr7
                            // goes to DC voltage and subStr8 to DC current. Each value is appended
                            // to the current text, but the fields are cleared at the end of every
                            // pass, so only this frame's value shows.
                            tf1.setText(tf1.getText()+subStr0);
                            tf2.setText(tf2.getText()+subStr1);
                            tf3.setText(tf3.getText()+subStr2);
                            tf4.setText(tf4.getText()+subStr3);
                            tf5.setText(tf5.getText()+subStr4);
                            tf6.setText(tf6.getText()+subStr5);
                            tf7.setText(tf7.getText()+subStr6);
                            tf8.setText(tf8.getText()+subStr7);
                            tf9.setText(tf9.getText()+subStr8);

					// Forty-eight sleeps of 500 ms hold the readings for 24 seconds. The stream is
					// not read during this time.
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
                    Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
                    Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);
					Thread.sleep(500);

                            // Only the nine fields that receive values are cleared. tf10 and tf11
                            // are never written.
                            tf1.setText("");
                            tf2.setText("");
                            tf3.setText("");

                            tf4.setText("");
                            tf5.setText("");
                            tf6.setText("");

                            tf7.setText("");
                            tf8.setText("");
                            tf9.setText("");

                            // newdata must be emptied here. Otherwise the next frame would be
                            // appended after this one and the fixed offsets would land in the old
                            // frame. The subStr locals are declared again on every pass anyway.
                            subStr0="";
                            subStr1="";
                            newdata = "";
            }

        } else System.out.println("Failed to open port :(");
    }
}
