/*
 * Opens the multiplayer game window: the constructor starts fr's game thread, sizes fr to
 * fr.baseWidth by fr.baseHeight without the screen scaling that frame applies, and shows it in a
 * maximized, undecorated window, requesting focus for fr after the window is visible.
 * frame.searchServers creates it once a server is chosen; main opens it directly.
 */
package Game;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;

class frameClient extends JComponent {
    static clientFrame fr = new clientFrame();
    static JFrame window = new JFrame("no");

    Dimension dim1 = new Dimension();

    frameClient() {
        fr.startGameThread();

        dim1 = new Dimension(fr.baseWidth, fr.baseHeight);
        fr.setBounds(0, 0, fr.baseWidth, fr.baseHeight);
        setPreferredSize(new Dimension(400, 400));
        setVisible(true);
        window.setLayout(null);
        window.add(fr);
        window.setPreferredSize(dim1);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setUndecorated(true);
        window.setExtendedState(JFrame.MAXIMIZED_BOTH);
        window.setVisible(true);
        window.pack();
        window.setFocusable(true);
        setDoubleBuffered(true);
        requestFocusInWindow();
        window.setLocationRelativeTo(null);
        fr.setFocusable(true);
        fr.requestFocusInWindow();

    }

    public static void main(String[] args) {

        new frameClient();
    }

}
