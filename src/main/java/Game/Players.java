/*
 * Sets up the two-player local game and advances it each tick. The constructor creates both
 * players, a Build for each with the other player as enemy, and the shared map, then links the
 * players to the map and to each other. update runs the map, the input copy, building and then the
 * players, so the hitboxes that Build rebuilds are current when the players update.
 */
package Game;

import java.awt.Color;
import java.awt.Graphics2D;

public class Players {

    keyHandler keyH;
    player player1 ;

    player player2 ;
    map map1;
    Build build1 ;
    Build build2 ;
    public Players(keyHandler keyH){
        this.keyH = keyH;

        // The map is null here and is set below, once map1 exists.
        player1 = new player(512 , 512 , null ,Color.GREEN);
        player2 = new player(2048 , 512 , null , Color.RED);
        build1 = new Build(player1 ,  keyH.builds , player2  );
        build2 = new Build(player2 ,   keyH.buildsClient  , player1 );
        map1 = new map(player1 ,  player2);
        player1.map = map1 ;
        player2.map = map1 ;
        player1.enemy = player2 ;
        player2.enemy = player1;
    }


    public void updateKeyH1(player player1){
        // The jump key drives wPressed and the glide key drives spacePressed.
        player1.wPressed = keyH.jumpPressed ;
        player1.aPressed = keyH.aPressed ;
        player1.dPressed = keyH.dPressed;
        player1.ctrlPressed = keyH.ctrlPressed;
        player1.shiftPressed = keyH.shiftPressed ;
        player1.spacePressed = keyH.glidePressed;
        player1.wheelPressed = keyH.wheelPressed;
    }

    public void updateKeyH2(player player1){
        // Same mapping for the second player, read from the Client-suffixed keys.
        player1.wPressed = keyH.jumpPressedClient ;
        player1.aPressed = keyH.aPressedClient ;
        player1.dPressed = keyH.dPressedClient;
        player1.ctrlPressed = keyH.ctrlPressedClient;
        player1.shiftPressed = keyH.shiftPressedClient ;
        player1.spacePressed = keyH.glidePressedClient;
        player1.wheelPressed = keyH.wheelPressedClient;
    }

    public void update(){

        map1.update();
        updateKeyH1(player1);
        updateKeyH2(player2);
        build1.builb = keyH.builds ;
        build2.builb = keyH.buildsClient ;

        build1.update();
        build2.update();
        player1.update();
        player2.update();
    }

    public void drawC(Graphics2D g2d){
        // One Build draws every wall, since the static globalSet holds both players' segments.
        build1.drawC(g2d);
        player1.drawC(g2d);
        player2.drawC(g2d);
    }
}
