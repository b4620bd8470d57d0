/*
 * Keeps every game asset in static fields: one items texture cut into named regions, an animation
 * and two fonts, a second texture with two regions, looping music and four sounds.
 * loadTextureAndAudio must run before loadRegions, because it creates the itemsTexture that
 * loadRegions loads and cuts. loadLsItems builds the second texture on its own and stores the host
 * in game. reload refreshes both textures, so it needs loadTextureAndAudio and loadLsItems to have
 * run first. playSound checks the sound setting in GameSettings before any effect is played.
 */
package com.bravevan.bomberblack;

import app.sprites.GameSettings;
import engine.Music;
import engine.Sound;
import graphics.Animation;
import graphics.Region;
import graphics.Texture;
import graphics.TextRenderer;
import framework.GameHost;

public class Assets {

    // Regions are named after their top-left corner in the texture they are cut from.
    public static Texture itemsTexture;
    public static Region region46x46;
    public static Region region46x270;
    public static Region region1932x1088;
    public static Region region1510x374;
    public static Region region1068x934;
    public static Region region1090x800;
    public static Region region490x820;
    public static Region region0x1020;
    public static Region region160x476;
    public static Region region1398x350;
    public static Region region1500x580;
    public static Region region340x134;
    public static Region region390x134;
    public static Region region778x1290;
    public static Region region980x650;
    public static Region region1630x1480;
    public static Region region1280x400;
    public static Region region1364x400;
    public static Region region1660x1480;
    public static Region region1690x1480;
    public static Region region984x814;
    public static Region region120x1886;
    public static Region region1432x350;
    public static Region region770x110;
    public static Region region968x14;
    public static Region region1040x14;
    public static Animation animation;
    public static Region region170x1798;
    public static Region region336x1800;
    public static Region region510x1800;
    public static Region region528x378;
    public static Region region526x250;
    public static Region region676x272;
    public static Region region676x350;
    public static Region region676x428;
    public static Region region676x504;
    public static Region region60x646;
    public static Region region240x646;
    public static Region region34x1182;
    public static Region region330x4;
    public static Region region1762x1290;
    public static Region region1762x1172;
    public static Region region1470x350;
    public static Region region40x1546;
    public static Region region252x314;
    public static Region region70x510;
    public static Region region1214x560;
    public static Region region1214x434;
    public static Region region1430x690;
    public static Region region344x816;
    public static Region region1410x1238;
    public static Region region1550x1238;
    public static Region region1440x1498;
    public static Region region1634x1294;
    public static Region region240x200;
    public static Region region350x200;
    public static Region region530x164;
    public static Region region700x650;
    public static Region region868x580;
    public static Texture lsItemsTexture;
    public static Region lsRegion100x266;
    public static Region lsRegion48x12;
    
    public static Region region1140x1300;
    public static Region region1140x1420;
    public static Region region1256x1300;
    public static Region region1024x1420;
    public static Region region862x12;
    public static Region region780x12;
    public static TextRenderer largeFont;
    public static TextRenderer smallFont;

    public static Music music;
    public static Sound pretapSound;
    public static Sound arrowSound;
    public static Sound arrowHitSound;
    public static Sound explosionSound;

    /**
     * Assigned only in loadLsItems; loadTextureAndAudio and loadRegions take the host as a
     * parameter and leave this field as it is.
     */
    public static GameHost game;
   
    /**
     * Set to true only as the last step of loadTextureAndAudio, so it stays false if creating the
     * texture or any audio throws first.
     */
    public static Boolean loaded = false;
    static String fileName = "";

    static float scaleX = 1.0f;
    static float scaleY = 1.0f;

    /**
     * Builds a 46-frame animation from 64x64 cells at the top-left of itemsTexture, read left to
     * right and then down. The rows at y 0 to 256 give eight frames each across x 0 to 448, which
     * makes 40, and the row at y 320 adds six more. Arguments go texture, x, y, width, height, so
     * the ninth frame is the cell at (0, 64).
     */
    public static void loadAnimation() {
        animation = new Animation(0.02f,
            new Region(itemsTexture, 0, 0, 64, 64),
            new Region(itemsTexture, 64, 0, 64, 64),
            new Region(itemsTexture, 128, 0, 64, 64),
            new Region(itemsTexture, 192, 0, 64, 64),
            new Region(itemsTexture, 256, 0, 64, 64),
            new Region(itemsTexture, 320, 0, 64, 64),
            new Region(itemsTexture, 384, 0, 64, 64),
            new Region(itemsTexture, 448, 0, 64, 64),
            new Region(itemsTexture, 0, 64, 64, 64),
            new Region(itemsTexture, 64, 64, 64, 64),
            new Region(itemsTexture, 128, 64, 64, 64),
            new Region(itemsTexture, 192, 64, 64, 64),
            new Region(itemsTexture, 256, 64, 64, 64),
            new Region(itemsTexture, 320, 64, 64, 64),
            new Region(itemsTexture, 384, 64, 64, 64),
            new Region(itemsTexture, 448, 64, 64, 64),
            new Region(itemsTexture, 0, 128, 64, 64),
            new Region(itemsTexture, 64, 128, 64, 64),
            new Region(itemsTexture, 128, 128, 64, 64),
            new Region(itemsTexture, 192, 128, 64, 64),
            new Region(itemsTexture, 256, 128, 64, 64),
            new Region(itemsTexture, 320, 128, 64, 64),
            new Region(itemsTexture, 384, 128, 64, 64),
            new Region(itemsTexture, 448, 128, 64, 64),
            new Region(itemsTexture, 0, 192, 64, 64),
            new Region(itemsTexture, 64, 192, 64, 64),
            new Region(itemsTexture, 128, 192, 64, 64),
            new Region(itemsTexture, 192, 192, 64, 64),
            new Region(itemsTexture, 256, 192, 64, 64),
            new Region(itemsTexture, 320, 192, 64, 64),
            new Region(itemsTexture, 384, 192, 64, 64),
            new Region(itemsTexture, 448, 192, 64, 64),
            new Region(itemsTexture, 0, 256, 64, 64),
            new Region(itemsTexture, 64, 256, 64, 64),
            new Region(itemsTexture, 128, 256, 64, 64),
            new Region(itemsTexture, 192, 256, 64, 64),
            new Region(itemsTexture, 256, 256, 64, 64),
            new Region(itemsTexture, 320, 256, 64, 64),
            new Region(itemsTexture, 384, 256, 64, 64),
            new Region(itemsTexture, 448, 256, 64, 64),
            new Region(itemsTexture, 0, 320, 64, 64),
            new Region(itemsTexture, 64, 320, 64, 64),
            new Region(itemsTexture, 128, 320, 64, 64),
            new Region(itemsTexture, 192, 320, 64, 64),
            new Region(itemsTexture, 256, 320, 64, 64),
            new Region(itemsTexture, 320, 320, 64, 64));
    }

    /**
     * Loads itemsTexture first, because every Region and TextRenderer built here reads from it,
     * then builds the animation and the named regions. itemsTexture must already exist, which
     * loadTextureAndAudio ensures. Each call passes the corner that names the field, then width
     * and height: region1068x934 is 318 wide and 75 high, ending before x 1386 and y 1009.
     */
    public static void loadRegions(GameHost game) {

        itemsTexture.load();
        loadAnimation();
        
        region1068x934 = new Region(itemsTexture, 1068, 934, 318, 75);
        region1090x800 = new Region(itemsTexture, 1090, 800, 250, 110);

        // region1550x1238 starts where the 140-pixel-wide region1410x1238 ends (1410 + 140 =
        // 1550), and both are 254 high. The next two are 136x18 and 18x136, the same size turned
        // on its side.
        region1410x1238 = new Region(itemsTexture, 1410, 1238, 140, 254);
        region1550x1238 = new Region(itemsTexture, 1550, 1238, 74, 254);
        region1440x1498 = new Region(itemsTexture, 1440, 1498, 136, 18);
        region1634x1294 = new Region(itemsTexture, 1634, 1294, 18, 136);

        region490x820 = new Region(itemsTexture, 490, 820, 40, 40);
        region0x1020 = new Region(itemsTexture, 0, 1020, 360, 335);
        region160x476 = new Region(itemsTexture, 160, 476, 160, 160);
        region1398x350 = new Region(itemsTexture, 1398, 350, 30, 30);

        region1932x1088 = new Region(itemsTexture, 1932, 1088, 114, 286);
        region1500x580 = new Region(itemsTexture, 1500, 580, 284, 80);
        region46x46 = new Region(itemsTexture, 46, 46, 170, 192);
        
        region1510x374 = new Region(itemsTexture, 1510, 374, 352, 150);
        region1430x690 = new Region(itemsTexture, 1430, 690, 360, 230);

        region700x650 = new Region(itemsTexture, 700, 650, 270, 318);

        region984x814 = new Region(itemsTexture, 984, 814, 62, 154);
        region120x1886 = new Region(itemsTexture, 120, 1886, 14, 144);
        region1432x350 = new Region(itemsTexture, 1432, 350, 30, 30);

        region980x650 = new Region(itemsTexture, 980, 650, 100, 118);
        region1364x400 = new Region(itemsTexture, 1364, 400, 82, 120);
        region1280x400 = new Region(itemsTexture, 1280, 400, 82, 120);
        // Three 28x38 cells side by side on row 1480, their left edges 30 pixels apart, leaving a
        // 2-pixel gap between neighbours.
        region1630x1480 = new Region(itemsTexture, 1630, 1480, 28, 38);
        region1660x1480 = new Region(itemsTexture, 1660, 1480, 28, 38);
        region1690x1480 = new Region(itemsTexture, 1690, 1480, 28, 38);

        region862x12 = new Region(itemsTexture, 862, 12, 78, 78);
        region780x12 = new Region(itemsTexture, 780, 12, 78, 78);

        region770x110 = new Region(itemsTexture, 770, 110, 162, 290);
        region968x14 = new Region(itemsTexture, 968, 14, 64, 88);
        region1040x14 = new Region(itemsTexture, 1040, 14, 64, 88);

        // Four 114x114 tiles on two rows 120 pixels apart, with columns 116 pixels apart; the
        // lower row starts one column further left, at 1024 instead of 1140.
        region1140x1300 = new Region(itemsTexture, 1140, 1300, 114, 114);
        region1256x1300 = new Region(itemsTexture, 1256, 1300, 114, 114);
        region1024x1420 = new Region(itemsTexture, 1024, 1420, 114, 114);
        region1140x1420 = new Region(itemsTexture, 1140, 1420, 114, 114);

        region170x1798 = new Region(itemsTexture, 170, 1798, 150, 150);
        
        region344x816 = new Region(itemsTexture, 344, 816, 116, 116);
        
        region336x1800 = new Region(itemsTexture, 336, 1800, 150, 120);
        region510x1800 = new Region(itemsTexture, 510, 1800, 102, 146);
        region46x270 = new Region(itemsTexture, 46, 270, 170, 192);

        // Two 48x34 cells on row 134 whose left edges are 50 pixels apart.
        region340x134 = new Region(itemsTexture, 340, 134, 48, 34);
        region390x134 = new Region(itemsTexture, 390, 134, 48, 34);
        region778x1290 = new Region(itemsTexture, 778, 1290, 28, 28);

        region240x200 = new Region(itemsTexture, 240, 200, 100, 100);
        region350x200 = new Region(itemsTexture, 350, 200, 100, 100);
        region530x164 = new Region(itemsTexture, 530, 164, 60, 60);

        region1214x560 = new Region(itemsTexture, 1214, 560, 274, 120);
        region1214x434 = new Region(itemsTexture, 1214, 434, 274, 120);
        
        region526x250 = new Region(itemsTexture, 526, 250, 110, 110);
        region528x378 = new Region(itemsTexture, 528, 378, 94, 120);

        // Four 334x62 strips in one column at x 676, their tops 78, 78 and 76 pixels apart.
        region676x272 = new Region(itemsTexture, 676, 272, 334, 62);
        region676x350 = new Region(itemsTexture, 676, 350, 334, 62);
        region676x428 = new Region(itemsTexture, 676, 428, 334, 62);
        region676x504 = new Region(itemsTexture, 676, 504, 334, 62);
        
        region60x646 = new Region(itemsTexture, 60, 646, 150, 150);
        region240x646 = new Region(itemsTexture, 240, 646, 150, 150);

        region34x1182 = new Region(itemsTexture, 34, 1182, 436, 320);
        region330x4 = new Region(itemsTexture, 330, 4, 330, 60);
        region1762x1290 = new Region(itemsTexture, 1762, 1290, 40, 56);
        region1762x1172 = new Region(itemsTexture, 1762, 1172, 40, 56);

        region1470x350 = new Region(itemsTexture, 1470, 350, 28, 12);
        region40x1546 = new Region(itemsTexture, 40, 1546, 400, 226);
        region252x314 = new Region(itemsTexture, 252, 314, 60, 70);
        region70x510 = new Region(itemsTexture, 70, 510, 40, 40);
        region868x580 = new Region(itemsTexture, 868, 580, 60, 108);

        // Both fonts take their glyphs from itemsTexture, so they too depend on the load() call at
        // the top of this method.
        largeFont = new TextRenderer(itemsTexture, 772, 1552, 21, 60, 95);
        smallFont = new TextRenderer(itemsTexture, 780, 1050, 21, 30, 47);

    }

    public static void loadTextureAndAudio(GameHost game) {

        // The texture is only constructed here; its load() call happens in loadRegions.
        itemsTexture = new Texture(game, "myitems.png", 1, 1);
        music = game.getAudio().newMusic("music.ogg");
        // Looping and volume 0.8 are set as soon as the music is created; nothing in this method
        // starts it playing.
        music.setLooping(true);
        music.setVolume(0.8f);

        explosionSound = game.getAudio().newSound("explosion.ogg", 2);
        arrowSound = game.getAudio().newSound("arrow.ogg", 2);
        arrowHitSound = game.getAudio().newSound("arrowhit.ogg", 1);
        pretapSound = game.getAudio().newSound("pretap.ogg", 0);

        loaded = true;

    }

    /**
     * Passes 1.0f to play only when sound is enabled in GameSettings, so callers need not check
     * the setting. The Sound given must not be null while sound is on.
     */
    public static void playSound(Sound soundPlay) {
        if (GameSettings.soundEnabled)
            soundPlay.play(1.0f);
    }

    /**
     * Records the host in game, then builds and loads the second texture right away and cuts its
     * two regions from it. Unlike itemsTexture, this texture has no separate loading step.
     */
    public static void loadLsItems(GameHost game) {

        Assets.game = game;
        lsItemsTexture = new Texture(game, "lsitems.png", 1, 1);
        lsItemsTexture.load();
        
        lsRegion100x266 = new Region(lsItemsTexture, 100, 266, 40, 40);
        // lsRegion48x12 is 400x226, the same size as region40x1546 in the items texture.
        lsRegion48x12 = new Region(lsItemsTexture, 48, 12, 400, 226);
      
    }

    /**
     * Calls reload(1) on both textures, so it throws a NullPointerException if loadTextureAndAudio
     * or loadLsItems has not run. After that it may restart the music.
     */
    public static void reload() {
        itemsTexture.reload(1);
        lsItemsTexture.reload(1);

        // Music restarts when it is enabled and a GameScreen instance exists.
        if (GameSettings.musicEnabled) {
            if (GameScreen.gameScreen != null)
                music.play();
        }
    }

}
