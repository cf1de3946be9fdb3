/*
 * Lets each player place wall segments on a fixed grid and draws them. All Build instances share
 * the static globalSet, which maps every placed segment to the player who owns it. Because
 * Rectangle compares by position and size, placing the same segment twice keeps one entry. When
 * building is on, each update picks a vertical or horizontal wall from the cursor direction and
 * charges the owner only for segments actually added. It then rebuilds the owner's hitboxes list
 * from globalSet.
 */
package Game;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class Build extends JComponent {

player player;
player enemy;
int width = 15;
int height = 115;
/**
 * Shared by both players' Build objects; the value is the owner, and a segment owned by the enemy
 * is never overwritten here.
 */
static HashMap<Rectangle,player> globalSet = new HashMap<>();
boolean builb = false ;
BufferedImage image = null ;
BufferedImage image1 = null ;

    public Build(player player , boolean builb   , player enemy ){
        this.player = player;
        this.builb = builb;
        this.enemy = enemy;
        String path = "/pixil-frame-0 (28).png";
        String path1 = "/image.png";
        // Only IOException is caught: a missing resource makes requireNonNull throw a
        // NullPointerException out of the constructor, while a read failure leaves the image null.
        try {
            image = ImageIO.read(Objects.requireNonNull(this.getClass().getResource(path)));
            image1 = ImageIO.read(Objects.requireNonNull(this.getClass().getResource(path1)));
        }catch (IOException e){

        }
    }
    public void update(){

        if(builb){
            int count = 0;
            for (player p : globalSet.values()) {
                if (p == player) {
                    count++;
                }
            }

            // Distances from the cursor to the player's aim point, whose y is 20 above the body
            // centre; if the horizontal distance wins or ties, a vertical wall is built.
            int xD = Math.abs(player.cursorPointx - player.x - player.W / 2);
            int yD = Math.abs(player.cursorPointy - player.y - player.H / 2 + 20);
            if(player.buildMaterials + player.buildMaterialsGot - player.buildMaterialsSpend > 0) {
                if (xD >= yD) {
                    verticalWall(player.x + player.W/2 , player.y - (player.H / 2)-20);
                } else {
                    horizontalWall(player.x + player.W/2 ,player.y - (player.H / 2)-20);
                }
            }
            // count after building
            int count1 = 0;
            for (player p : globalSet.values()) {
                if (p == player) {
                    count1++;
                }
            }

            // Charges only for newly added segments, e.g. 4 owned before and 6 after adds 2 to
            // buildMaterialsSpend, while re-putting an already owned segment adds 0.
            player.buildMaterialsSpend += count1 - count;
            player.hitboxes.clear();
            for(Map.Entry<Rectangle,player> entry :globalSet.entrySet() ){
                if(entry.getValue() == player){
                    player.hitboxes.add(entry.getKey());
                }
            }
        }
    }

    public void drawC(Graphics g){
        Graphics2D g2 = (Graphics2D) g;
        for(Rectangle r : globalSet.keySet()) {
            // Wider than tall means a horizontal segment (115 by 15), drawn with image; vertical
            // segments use image1.
            if (r.width > r.height) {
                g2.drawImage(image, r.x, r.y, r.width, r.height, this);
            }else {
                g2.drawImage(image1, r.x, r.y, r.width, r.height, this);
            }
        }
    }



    public void verticalWall(int x , int y ){
        // Snaps to cells of 2*height = 230 pixels: y is rounded and x is truncated, e.g. x=600
        // gives cell 2 at 460, and y=300 gives cell 1 at 230.
        y = Math.round( (float) y / (height*2 ));
        x /= (height*2 );

        int j = 0  ;
        // j*2 shifts the wall by a whole cell: with the cursor at or right of player.x, 460
        // becomes 690; otherwise the wall moves one cell left only if the cell's left edge plus
        // width lies right of player.x.
        if(player.cursorPointx >= player.x){
            j = height;
        }
        else{
            if(x * height*2  + width > (player.x)){
                j = -1 * height;
            }
        }
        // Two stacked 15 by 115 segments form one 230-tall wall, with rect2 starting where rect1
        // ends.
        Rectangle rect1 = new Rectangle( (x  * height*2 + j * 2 ) , (y  * height*2  ) , width , height);
        Rectangle rect2 = new Rectangle( (x  * height*2 + j * 2 ) , (y  * height*2 + height ) , width , height);
        if(!rect1.intersects(player.playerHitbox) && !rect2.intersects(player.playerHitbox)){
            // With more than one material, both segments go in. With exactly one, rect1 is placed
            // if free, else rect2 is put, so at most one is added. get returns null for a free
            // spot, which passes the enemy check.
            if(player.buildMaterials + player.buildMaterialsGot - player.buildMaterialsSpend > 1) {
                if( globalSet.get(rect1) != enemy && globalSet.get(rect2) != enemy ) {
                    globalSet.put(rect1, player );
                    globalSet.put(rect2, player );
                }
            }else{
                if(globalSet.get(rect1) != enemy  && globalSet.get(rect2) != enemy ) {
                    if(!globalSet.containsKey(rect1)){
                        globalSet.put(rect1, player );
                    }else{
                        globalSet.put(rect2 , player);
                    }
                }
            }
        }
    }


    public void horizontalWall(int x , int y){
        y = Math.round( (float) y / (height*2 ));
        x /= (height*2 );
        int j = 0  ;

        // Same rule on the y axis: a cursor at or below player.y moves the wall one cell down;
        // otherwise it moves one cell up only if the cell top plus width lies below player.y.
        if(player.cursorPointy >= player.y){
            j = height;
        }
        else{
            if(y * height*2  + width  > (player.y)){
                j = -1 * height;
            }
        }

        // Two 115 by 15 segments side by side make one 230-wide floor.
        Rectangle rect1 = new Rectangle( (x  * height*2  ) , (y * height * 2 + j * 2) , height , width);
        Rectangle rect2 = new Rectangle( (x  * height*2 + height  ) , (y * height * 2 + j * 2) , height , width);
        if(!rect1.intersects(player.playerHitbox) && !rect2.intersects(player.playerHitbox)){
            if(player.buildMaterials + player.buildMaterialsGot - player.buildMaterialsSpend > 1) {
                if( globalSet.get(rect1) != enemy && globalSet.get(rect2) != enemy ) {
                    globalSet.put(rect1, player);
                    globalSet.put(rect2, player);
                }
            }else{
                if(globalSet.get(rect1) != enemy  && globalSet.get(rect2) != enemy) {
                    if(!globalSet.containsKey(rect1)){
                        globalSet.put(rect1, player );
                    }else{
                        globalSet.put(rect2 , player );
                    }
                }
            }
        }
    }
}
