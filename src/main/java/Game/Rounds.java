/*
 * Decides a round's result from both players' health and positions the result text in the centre
 * of a fixed 2560x1440 area. update sets static flags that are never cleared here, so a result
 * stays once reached. It then chooses Winner, calls centre only when there is one, and sets p.
 * drawC paints the text using the font and position that centre stored.
 */
package Game;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

public class Rounds extends JComponent {
    static boolean player1 = false, player2 = false, p = false;
    static String Winner;
    Players players;
    int x = 0, y = 0;
    FontMetrics metrics;
    Font font;

    public Rounds(Players players) {
        this.players = players;
    }

    public void update() {
        // The flags are crossed: player1 falling to zero or below marks player2 as the winner.
        if (players.player1.health <= 0)
            player2 = true;
        if (players.player2.health <= 0)
            player1 = true;
        // When both players fall on the same update, both flags are set and the result is "Draw".
        // When neither flag is set, Winner is null.
        Winner = player1 && player2 ? "Draw" : (player1 ? "player1 won" : (player2 ? "player2 won" : null));
        if (Winner != null) {
            centre();
        }
        p = player1 || player2;
    }

    public void centre() {
        font = new Font("Arial", Font.BOLD, 300);
        FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
        TextLayout layout = new TextLayout(Winner, font, frc);

        // The size is measured at 300-point bold and truncated to whole pixels.
        int textWidth = (int) layout.getBounds().getWidth();
        int textHeight = (int) layout.getBounds().getHeight();

        // Update the constants to match your screen dimensions
        int screenWidth = 2560;
        int screenHeight = 1440;

        // For example, text 1000 pixels wide gives x = (2560 - 1000) / 2 = 780.
        x = (screenWidth - textWidth) / 2;
        // Adding the ascent turns the top edge into the baseline that drawString expects.
        y = (screenHeight - textHeight) / 2 + (int) layout.getAscent();
    }

    public void drawC(Graphics g) {
        // Checking Winner also keeps the font from being read while it is still null, since only
        // centre sets it.
        if (Winner != null) {
            g.setColor(Color.ORANGE);
            g.setFont(font);

            g.drawString(Winner, x, y);

        }
    }
}
