package Game;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * Keys and mouse buttons of the local player. The Client fields are the joining player's, set by
 * the host from the client's messages.
 */
public class keyHandler implements KeyListener, MouseListener {
    boolean dPressed, aPressed, jumpPressed, glidePressed, shiftPressed, ctrlPressed, rPressed, f11Pressed, wheelPressed, builds;
    boolean dPressedClient, aPressedClient, jumpPressedClient, glidePressedClient, shiftPressedClient, ctrlPressedClient, rPressedClient, wheelPressedClient, buildsClient;

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        setKey(e.getKeyCode(), true);
        // F11 switches clientFrame's raw-cursor mode on and off.
        if (e.getKeyCode() == KeyEvent.VK_F11) {
            f11Pressed = !f11Pressed;
        }
    }

    public void keyReleased(KeyEvent e) {
        setKey(e.getKeyCode(), false);
    }

    void setKey(int code, boolean pressed) {
        switch (code) {
            case KeyEvent.VK_D -> dPressed = pressed;
            case KeyEvent.VK_A -> aPressed = pressed;
            case KeyEvent.VK_W -> jumpPressed = pressed;
            case KeyEvent.VK_SPACE -> glidePressed = pressed;
            case KeyEvent.VK_SHIFT -> shiftPressed = pressed;
            case KeyEvent.VK_CONTROL -> ctrlPressed = pressed;
            case KeyEvent.VK_R -> rPressed = pressed;
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        setButton(e, true);
    }

    public void mouseReleased(MouseEvent e) {
        setButton(e, false);
    }

    void setButton(MouseEvent e, boolean pressed) {
        if (SwingUtilities.isMiddleMouseButton(e)) {
            wheelPressed = pressed;
        }
        if (SwingUtilities.isRightMouseButton(e)) {
            builds = pressed;
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
