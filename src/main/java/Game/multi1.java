/*
 * Builds the multiplayer menu inside frame.wiindow: a first screen with create, join and back
 * buttons, and a server-list screen with search, refresh and back. Each switch clears the window's
 * content pane, revalidates and repaints it, adds a newly filled panel, and calls pack so the
 * window takes that panel's preferred size. Most buttons share the buttonClicked flag as a
 * lockout: a click sets it, and a Swing Timer clears it two or four seconds later, so repeat
 * clicks in between are ignored. Search narrows the static serv buttons into searchPanel and shows
 * that panel in the scroll pane.
 */
package Game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * Swing screen for choosing whether to create or join a server. The panels, server button list and
 * text areas are static, so every instance shares them.
 */
class multi1 extends JComponent {
    /**
     * Shared by every instance. servers() empties it with removeAll before filling it, while
     * mult() builds its own local panel instead.
     */
    static JPanel panel = new JPanel();
    static JPanel scrollPanel = new JPanel();
    static JPanel searchPanel = new JPanel();
    static String ipJoin= null;
    /**
     * Per-instance lockout flag that the button handlers read and set. It starts false, so the
     * first click is accepted.
     */
    boolean buttonClicked;
    /**
     * Server buttons that search matches by label prefix. The search handler only reads this list.
     */
    static ArrayList<JButton> serv = new ArrayList<>();
    static JScrollPane scrollPane = new JScrollPane();
    static JTextArea textArea = new JTextArea(1, 12);
    static JTextArea textArea2 = new JTextArea(1,12);
    /**
     * The first screen is built right away, so constructing an instance changes what frame.wiindow
     * shows.
     */
    multi1() {
        mult();




    }
    public void mult() {

        textArea.setBounds(50,50, 400,50);
        textArea2.setBounds(50,350,400,50);
        JButton back = new JButton("Back");
        back.setBounds(50, 460, 400, 20);
        JButton create = new JButton("create a server");
        create.setBounds(50, 100, 400, 100);
        JButton join = new JButton("join a server");
        join.setBounds(50, 250, 400, 100);
        Dimension dim = new Dimension(500, 500);

        // A new local panel is made on each call, separate from the static field, so returning
        // here from the server list builds fresh components.
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.add(textArea);
        panel.add(textArea2);

        panel.add(create);
        panel.add(join);
        panel.add(back);
        panel.setBackground(Color.BLACK);
        // The pack call below sizes the window to this 500 by 500 preferred size.
        frame.wiindow.setPreferredSize(dim);
        frame.wiindow.add(panel);

        frame.wiindow.pack();
        create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    if (!buttonClicked) {
                        buttonClicked = true;
                        // The menu window is disposed before the server starts.
                        frame.wiindow.dispose();

                        frome.om = true;
                        // The Server is constructed on a new thread, so that work runs off the
                        // Swing event thread.
                        new Thread(() -> new Server()).start();

                        // The timer fires once after 2000 ms, clears buttonClicked and stops
                        // itself, so clicks within those two seconds are dropped.
                        new Timer(2000, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                buttonClicked = false;
                                ((Timer) e.getSource()).stop();
                            }
                        }).start();


                    }
                }
                   });

        join.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    if (!buttonClicked) {
                        buttonClicked = true;
                        // Clearing the window before servers() adds the list panel leaves only
                        // that panel showing.
                        frame.wiindow.getContentPane().removeAll();
                        frame.wiindow.revalidate();
                        frame.wiindow.repaint();
                        servers();

                        new Timer(2000, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                buttonClicked = false;
                                ((Timer) e.getSource()).stop();
                            }
                        }).start();


                    }
                }
                   });

        // This button has no lockout. It clears the window and hands control to frame.menu().
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                frame.wiindow.getContentPane().removeAll();
                frame.wiindow.revalidate();
                frame.wiindow.repaint();
                frame.menu();
            }
        });


    }

    //server logic
    public void servers() {
        // Emptying the shared panel first keeps repeated visits from stacking duplicate buttons
        // and scroll panes.
        panel.removeAll();
        JTextArea search = new JTextArea(1, 12);
        search.setBounds(110, 10, 290, 40);


        scrollPanel.setLayout(new BoxLayout(scrollPanel, BoxLayout.Y_AXIS));
        searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.Y_AXIS));


        // A new scroll pane wraps the shared scrollPanel on each call; the static panel is cleared
        // first, so each visit shows one set of components.
        scrollPane = new JScrollPane(scrollPanel);
        scrollPane.setBounds(10, 60, 480, 700);
        panel.add(scrollPane);

        JButton searchB = new JButton("Search");
        searchB.setBounds(400, 10, 90, 40);
        JButton refresh = new JButton("Refresh");
        refresh.setBounds(10, 10, 90, 40);
        JButton back = new JButton("Back");
        back.setBounds(10, 770, 480, 20);


        // The window is 800 pixels tall so that the 700-high scroll pane at y 60 and the back
        // button at y 770 both fit.
        Dimension dim = new Dimension(500, 800);

        panel.setLayout(null);

        panel.add(searchB);
        panel.add(search);
        panel.add(refresh);
        panel.add(back);
        panel.setBackground(Color.BLACK);
        frame.wiindow.setPreferredSize(dim);
        frame.wiindow.add(panel);

        frame.wiindow.pack();
        searchB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                    if (!buttonClicked) {
                        buttonClicked = true;
                        // Blank queries (exactly "", " " or a lone newline) trigger a refresh
                        // instead. Any other text filters by case-sensitive prefix, so "ab" keeps
                        // "abc" but drops "xab".
                        if (!search.getText().equals("") && !search.getText().equals(" ") && !search.getText().equals("\n") && search.getText() != null) {
                            System.out.println("search");
                            searchPanel.removeAll();
                            for (int i = 0; i < serv.size(); i++) {
                                System.out.println(search.getText());
                                if (serv.get(i).getText().startsWith(search.getText())) {
                                    // A Swing component has only one parent, so adding a matching
                                    // button here takes it out of scrollPanel.
                                    searchPanel.add(serv.get(i));
                                    System.out.println(serv.get(i).getText());

                                }
                            }
                            // The full list is replaced in the viewport by the results. The
                            // revalidate and repaint calls that follow make the new layout show.
                            scrollPane.setViewportView(searchPanel);
                            searchPanel.revalidate();
                            searchPanel.repaint();
                            scrollPane.revalidate();
                            scrollPane.repaint();
                            panel.revalidate();
                            panel.repaint();
                        } else {
                            System.out.println("no text ");
                            frame.searchServers();
                        }
                        // Search stays locked for 4000 ms, twice as long as the other buttons.
                        new Timer(4000, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                buttonClicked = false;
                                ((Timer) e.getSource()).stop();
                            }
                        }).start();
                    }
                }
                   });
        // This runs when the screen is built, not on a click. It lets the list screen accept input
        // at once, even though the join click just set the flag.
        buttonClicked = false;

        refresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    if (!buttonClicked) {
                        buttonClicked = true;
                        frame.searchServers();
                        new Timer(2000, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                buttonClicked = false;
                                ((Timer) e.getSource()).stop();
                            }
                        }).start();

                    }
                }
               });

        // Unlike the first screen's back button, this one is debounced. It rebuilds the first
        // screen by calling mult() on this same instance.
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!buttonClicked) {
                    buttonClicked = true;
                    frame.wiindow.getContentPane().removeAll();
                    frame.wiindow.revalidate();
                    frame.wiindow.repaint();
                    mult();
                    new Timer(2000, new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            buttonClicked = false;
                            ((Timer) e.getSource()).stop();
                        }
                    }).start();
                }
            }
        });


    }
}
