/*
 * Runs one bomb-and-shuttle board whose pieces are Shuttles, Bombs, pooled Fountain and Fuse
 * effects and a wandering plunger, all advanced once per frame by updateGame. Each frame the
 * sprites move, updateBalls counts bombs with vertical speed, launchPending resolves every
 * detonated bomb through collideBall, and resetBumpers sends arrived shuttles back off-screen. A
 * hit raises the score and the GameSettings bests; a miss with no multiplier running resets the
 * score and may end the game. The loopIndex field is one loop counter shared by several methods,
 * so those methods must not call one another from inside such a loop. The static wind, damping and
 * queue fields are shared by every instance.
 */
package com.bravevan.bomberblack;

import app.sprites.BlinkSprite;
import app.sprites.BounceSprite;
import app.sprites.FadeText;
import app.sprites.FixedSprite;
import app.sprites.GameSettings;
import app.sprites.Projectile;
import app.sprites.ScreenBounds;
import app.sprites.WanderSprite;
import geometry.Collision;
import geometry.Rect;
import geometry.Vec2;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameModel {

    /**
     * Each constructor overwrites these three statics, so the newest model's values hold for every
     * instance.
     */
    public static float windX;
    public static float windY;
    public static float damping;
    public static int highScoreCache;

    public static int levelCache;
    /**
     * A value of -1 means nothing is queued; updateGame copies it into flagD only while flagD is
     * -1, then sets it back to -1.
     */
    public static int queuedState = -1;
    public static final Vec2 gravity = new Vec2(0, -4.6f);
    /**
     * The constructor clears this back to 0 when it finds it at 1.
     */
    static int pendingReset = 0;
    public String[] labels = new String[5];
    float lastX = -1f;
    float lastY = -1f;
    public final List<Shuttle> bumpers = new ArrayList<>();
    public final List<Bomb> balls = new ArrayList<>();
    public final List<Fountain> effectBlocks = new ArrayList<>();
    public final List<Fuse> sparks = new ArrayList<>();
    /**
     * Balls are launched from 0.5 below the plunger's position, and collideBall can give it a new
     * peak height.
     */
    public final Wanderer plunger;
    public int score;
    public Shuttle lastBumper;
    public Bomb lastBall;
    public float timer;
    public FadeText spinner;
    float effectX;
    float effectY;
    public final Projectile rollover;
    /**
     * Builds four shuttles at y 3.3 and x 1, 3, 5 and 7, the first two reset with direction 1 and
     * the last two with -1, then six bombs at (0, 15). The lists are not cleared, so a second call
     * would add more pieces. lastBumper and lastBall end up on the last piece added.
     */
    void initObstacles() {
        lastBumper = new Shuttle(1, 3.3f);
        lastBumper.reset(0.5f, 0, 1);
        bumpers.add(lastBumper);
        lastBumper = new Shuttle(3, 3.3f);
        lastBumper.reset(0.6f, 0, 1);
        bumpers.add(lastBumper);
        lastBumper = new Shuttle(5, 3.3f);
        lastBumper.reset(0.4f, 0, -1);
        bumpers.add(lastBumper);
        lastBumper = new Shuttle(7, 3.3f);
        lastBumper.reset(0.7f, 0, -1);
        bumpers.add(lastBumper);
        lastBall = new Bomb(0, 15);
        balls.add(lastBall);
        lastBall = new Bomb(0, 15);
        balls.add(lastBall);
        lastBall = new Bomb(0, 15);
        balls.add(lastBall);
        lastBall = new Bomb(0, 15);
        balls.add(lastBall);
        lastBall = new Bomb(0, 15);
        balls.add(lastBall);
        lastBall = new Bomb(0, 15);
        balls.add(lastBall);
    }
    public final WanderSprite shooter;
    /**
     * The sound runs at most once per pass however many bombs detonate, because ballsInPlay is
     * reused here as a played flag; it no longer holds the count from updateBalls afterwards.
     */
    void launchPending() {
        ballsInPlay = 0;
        // A local index, as collideBall's spawnEffect moves loopIndex.
        for (int i = 0; i < balls.size(); i++) {
            if (balls.get(i).detonated == 1) {
                balls.get(i).detonated = 0;
                collideBall(balls.get(i));
                if (ballsInPlay == 0) {
                    // Play the sound only once per pass
                    Assets.playSound(Assets.explosionSound);
                    ballsInPlay = 1;
                }
            }
        }
    }

    /**
     * Each shuttle that overlaps the bomb is sent off-screen, adds one point (capped at 1000),
     * raises the GameSettings bests and gets a new speed and turning state. If nothing overlaps
     * and no multiplier runs, the score drops to 0 after any best-run record is saved. While a
     * multiplier runs, a miss keeps the score.
     */
    void collideBall(Bomb ball) {
        boolean hit = false;
        // This is cleared on every call and set to 1 only when a hit rolls a new plunger height.
        plunger.bounceCount = 0;
        for (int i = 0; i < bumpers.size(); i++) {
            if (!Collision.overlaps(bumpers.get(i).bounds, ball.bounds)) {
                continue;
            }
            // Send the struck shuttle off to a random side
            if (random.nextFloat() > 0.5f) {
                // nextFloat() lies in [0, 1), so a shuttle restarts at x in (-2.5, -1.5] heading
                // right or in [9.5, 10.5) heading left.
                bumpers.get(i).setPosition(-1.5f - random.nextFloat(), bumpers.get(i).position.y);
                bumpers.get(i).direction = 1;
            } else {
                bumpers.get(i).setPosition(9.5f + random.nextFloat(), bumpers.get(i).position.y);
                bumpers.get(i).direction = -1;
            }
            score++;

            // Occasionally move the plunger toward a new height
            if (multiplierTimer == 0 && random.nextFloat() > 0.9f) {
                plunger.bounceCount = 1;
                plunger.peakHeight = 8.7f + random.nextFloat() * 0.3f;
                if (plunger.position.y >= plunger.peakHeight) {
                    plunger.verticalDirection = -1;
                } else {
                    plunger.verticalDirection = 1;
                }
            }

            // The cap comes before the best updates, so the stored bests never go above 1000.
            if (score > 1000) {
                score = 1000;
            }
            spawnEffect(ball.position.x, ball.position.y, 0, 3.5f, 21, 0);

            if (score > GameSettings.highestLevel) {
                GameSettings.highestLevel = score;
            }
            if (score > GameSettings.bestNow) {
                GameSettings.bestNow = score;
            }

            // Hitting a turning shuttle starts a multiplier only when none is running. Later
            // shuttles in this same loop then see it running and skip the plunger and turning
            // rolls.
            if (bumpers.get(i).turning != 0 && multiplierTimer == 0) {
                multiplierTimer = 10;
            }

            // The speed is 0.5 to 1.4 or 0.5 to 1.5, with a 10% chance of 1.35 to 1.5 instead, and
            // then it is divided by 1.2. For example, r = 0.5 in the first branch gives 0.95 / 1.2
            // ≈ 0.79.
            if (random.nextFloat() > 0.5f) {
                bumpers.get(i).velocity.x = 0.5f + 0.9f * random.nextFloat();
            } else {
                bumpers.get(i).velocity.x = 0.5f + random.nextFloat();
            }
            if (random.nextFloat() > 0.9f) {
                bumpers.get(i).velocity.x = 1.35f + 0.15f * random.nextFloat();
            }
            bumpers.get(i).velocity.x /= 1.2f;

            // The turning chance is 25%; below level 10 a second draw adds 0.75 × 0.3, for 0.475
            // in all. A turning shuttle gets a fixed speed of 1.35 to 1.5 that replaces the rolled
            // one. A running multiplier always clears turning.
            if ((random.nextFloat() > 0.75f || (GameSettings.highestLevel < 10 && random.nextFloat() > 0.7f)) && multiplierTimer == 0) {
                bumpers.get(i).turning = 1;
                bumpers.get(i).velocity.x = 1.35f + 0.15f * random.nextFloat();
            } else {
                bumpers.get(i).turning = 0;
            }

            hit = true;
        }
        if (!hit) {
            if (multiplierTimer == 0) {
                spawnEffect(ball.position.x, ball.position.y, 0, 3, 22, 0);

                // onNewRecord fires only when the run beats the stored best, never on a tie.
                if (score > GameSettings.bestRun) {
                    // New best run
                    GameSettings.bestRun = score;
                    GameSettings.scorePending = true;
                    MainActivity.instance.onNewRecord();
                }
                score = 0;
                // Game over needs the post-multiplier grace timer to have run out and at most one
                // bomb still moving vertically.
                if (timer == 0 && !hasMultipleBalls()) {
                    MainActivity.gameEvents.onGameOver(0);
                }
            } else {
                spawnEffect(ball.position.x, ball.position.y, 0, 3, 21, 0);
            }
        } else {
            MainActivity.gameEvents.onHit();
        }
    }

    /**
     * Shuttles picked here go to the same random off-screen spots that collideBall uses, with
     * turning and arrived cleared. Their speed stays as it was.
     */
    void resetBumpers() {
        for (int i = 0; i < bumpers.size(); i++) {
            if (bumpers.get(i).hasArrived()) {
                if (random.nextFloat() > 0.5f) {
                    bumpers.get(i).setPosition(-1.5f - random.nextFloat(), bumpers.get(i).position.y);
                    bumpers.get(i).direction = 1;
                } else {
                    bumpers.get(i).setPosition(9.5f + random.nextFloat(), bumpers.get(i).position.y);
                    bumpers.get(i).direction = -1;
                }

                bumpers.get(i).turning = 0;
                bumpers.get(i).arrived = 0;
            }
        }
    }

    /**
     * This makes its own count instead of reading ballsInPlay, which launchPending has already
     * reused. Zero or one moving bomb gives false.
     */
    Boolean hasMultipleBalls() {
        int inTransitBalls = 0;
        for (int i = 0; i < balls.size(); i++) {
            if (balls.get(i).velocity.y != 0) {
                inTransitBalls++;
            }
        }
        if (inTransitBalls > 1) {
            return true;
        }
        return false;
    }       
    
    /**
     * Starts the first idle fountain (state 0) and, separately, the first idle fuse (active 0). A
     * pool with no idle entry just skips its effect, so at most six of each run at once. effectX
     * and effectY change only when a fuse starts. This moves loopIndex, which is why callers loop
     * with a local index.
     */
    public void spawnEffect(float x, float y, float velX, float velY, int type, float angle) {
        for (loopIndex = 0; loopIndex < effectBlocks.size(); loopIndex++) {
            if (effectBlocks.get(loopIndex).state == 0) {
                effectBlocks.get(loopIndex).launch(x, y, velX, velY, type, angle);
                break;
            }
        }
        for (loopIndex = 0; loopIndex < sparks.size(); loopIndex++) {
            if (sparks.get(loopIndex).active == 0) {
                sparks.get(loopIndex).startAt(x, y);
                effectX = x;
                effectY = y;
                break;
            }
        }
    }
    Explosion leftFlipper;
    Explosion rightFlipper;
    Fountain leftSlingshot;
    Fountain rightSlingshot;
    public final BounceSprite kicker;
    int maxBalls = 10;
    int phase = 0;
    /**
     * While this is nonzero, a miss keeps the score and no plunger or turning rolls happen. When
     * it drops below 0, updateGame sets it to 0 and starts a 5-second grace timer.
     */
    public float multiplierTimer = 0;
    float holdTimer = 0;
    int flagA = 0;
    int lockState = 0;
    float speedScale = 1f;
    public final BlinkSprite ramp;
    int hitStreak;
    int modeTimer;
    int initialized;
    float shotTimer = 10;
    int flagB = 0;
    float timerA = 10;
    float timerB = 10;
    float elapsed = 0;
    int flagC = 0;
    public final Flicker ballHolder;
    int showTitle = 0;
    int countA = 0;
    int countB = 0;
    int countC = 0;
    int countD = 0;
    float posX = 0;
    float posY = 0;
    int counterX = 10;
    int counterY = 1;
    int countE = 0;
    int countF = 0;
    int countG = 0;
    int countH = 0;
    float threshold = 2.5f;
    int countI = 0;
    int countJ = 0;
    int countK = 0;
    float speedX = 0;
    float speedY = 0;
    int countL = 0;
    // Random source used for all gameplay randomness
    public final Random random;
    float nudge = 0;
    float lastNudge = -1;
    int mode; // Current mode of play
    int paused;
    float fade = 0;
    int modeCount;
    float wobbleA = 240;
    float wobbleB = 24f;
    float wobbleC = 300f;
    float wobbleD = 0;
    Vec2 gravityVec;
    Rect bounds;
    public final List<Object> objectsA;
    public List<Object> objectsB;
    int limitA = 10;
    int limitB = 0;
    int limitC = 0;
    int limitD = 0;
    int indexE = -1;
    int flagD = 0;
    float valueH = 0;
    int indexG = 0;
    float cooldown;
    ScreenBounds[] trails;
    /**
     * Shared counter used by initPools, spawnEffect, respawnBall, updateBalls, updateEffects,
     * updateBumpers and the constructor's trails loop. Nesting any of them inside another's loop
     * would corrupt the outer loop.
     */
    int loopIndex;
    /**
     * Holds the count of vertically moving bombs after updateBalls until launchPending reuses it
     * as a sound flag.
     */
    int ballsInPlay;
    int countM = 1;
    int countN = 0;
    int countO = 0;
    float scale = 0.5f;
    public final List<Object> pendingA;
    public final List<Object> pendingB;
    public final FixedSprite lastEffect;
    public final TableListener listener;
    public float rateX;
    public int countP;
    int countQ = 1;
    int countR = 0;
    int countS = 0;
    int flagE = 0;
    float valueW = 0;
    int countT = 0;
    int countU = 0;
    Rect bounds2;
    int flagF;

    /**
     * It has no methods; the model only keeps the listener it is given.
     */
    public interface TableListener {
    }

    /**
     * The order matters: initPools fills the effect pools first, and random is created before
     * rollTarget and applyShotImpulse draw from it. shooter and kicker exist before
     * applyShotImpulse sets their speeds. The BounceSprite size defaults set here are statics that
     * other instances share.
     */
    public GameModel(TableListener listener, Boolean restoring) {
        initPools();
        plunger = new Wanderer(0, 9);
        plunger.reset(3, 0.5f, 1);
        initObstacles();
        spinner = new FadeText();
        effectX = 0;
        effectY = 0;
        rollover = new Projectile(1, 4.6f);
        shooter = new WanderSprite(1, 4.6f);
        leftFlipper = new Explosion(0, 0, 0, 1.5f, 6, 6);
        rightFlipper = new Explosion(0, 0, 0, 1.5f, 6, 6);
        leftSlingshot = new Fountain(0, 0);
        rightSlingshot = new Fountain(0, 0);
        kicker = new BounceSprite(11.5f, 4.6f);
        BounceSprite.defaultWidth = 1;
        BounceSprite.defaultHeight = 4;
        maxBalls = 10;
        phase = 0;
        multiplierTimer = 0;
        holdTimer = 0;
        flagA = 0;
        lockState = 0;
        speedScale = 1;
        ramp = new BlinkSprite(0, 0);
        ramp.start(4f, 3f, 3.7f, 1f, 1f, 0);
        ramp.reset();
        hitStreak = 0;
        modeTimer = 0;
        initialized = 0;
        shotTimer = 10;
        flagB = 0;
        timerA = 10;
        timerB = 10;
        elapsed = 0;
        flagC = 0;
        ballHolder = new Flicker(0, 0);
        showTitle = 0;
        countA = 0;
        countB = 0;
        countC = 0;
        countD = 0;
        posX = 0;
        posY = 0;
        counterX = 10;
        counterY = 1;
        countE = 0;
        countF = 0;
        countG = 0;
        countH = 0;
        threshold = 2.5f;
        countI = 0;
        countJ = 0;
        countK = 0;
        speedX = 0;
        speedY = 0;
        countL = 0;
        random = new Random();
        nudge = 0;
        lastNudge = -1;

        // In session mode 3 with savedLevelA at 0, a bestScoreF of 7 or more is reset to 0 and
        // saved before a new target is rolled.
        if (GameSettings.sessionMode == 3 && GameSettings.savedLevelA == 0) {
            if (GameSettings.bestScoreF >= 7) {
                GameSettings.bestScoreF = 0;
                GameSettings.save(Assets.game.getFileIO(), GameSettings.highestLevel);
            }
            rollTarget();
        }

        // A restored model holds fade at 1 through mode -1 until a launch tap sets showTitle.
        if (restoring) {
            mode = -1;
            fade = 1;
            modeCount = 1;
        } else {
            fade = 0;
            mode = 0;
            modeCount = 7;
            // mode is 0 here, so the shooter starts with a y speed of 4.2 to 4.8.
            applyShotImpulse();
            if (GameSettings.fullscreen) {
                // In fullscreen, nudge ends up in (-4, 4), with either sign equally likely.
                if (random.nextFloat() > 0.5f) {
                    nudge = random.nextFloat() * 4f;
                } else {
                    nudge = random.nextFloat() * -4f;
                }
            }
            if (GameSettings.sessionMode == 3 && GameSettings.savedLevelA == 0) {
                // Each fresh run lowers bestScoreF by one. From 0 it goes to -1, is reset to 0 and
                // sets playCount to 1; from 3 it goes to 2 and playCount to 0.
                GameSettings.bestScoreC++;
                GameSettings.bestScoreF--;
                if (GameSettings.bestScoreF < 0) {
                    GameSettings.playCount = 1;
                    GameSettings.bestScoreF = 0;
                } else {
                    GameSettings.playCount = 0;
                }
                GameSettings.save(Assets.game.getFileIO(), GameSettings.highestLevel);
            }
        }
        wobbleA = 240;
        wobbleB = 24f;
        wobbleC = 300f;
        wobbleD = 0;
        gravityVec = new Vec2(0, 0);
        bounds = new Rect(5.2f, 3.2f, 1.6f, 1.6f);
        objectsA = new ArrayList<Object>();
        objectsB = new ArrayList<Object>();
        limitA = 10;
        limitB = 0;
        limitC = 0;
        limitD = 0;
        indexE = -1;
        flagD = 0;
        // Session mode 2 starts the model at -1, so updateGame returns early until a queuedState
        // arrives.
        if (GameSettings.sessionMode == 2) {
            flagD = -1;
        }
        valueH = 0;
        indexG = 0;
        // This starts in [1, 2) and counts down only while flagD is 1.
        cooldown = random.nextFloat() + 1f;
        speedX = 0;
        // Without a pending bonus these shared statics get random values below 0.5, which overwrite
        // those of any earlier model.
        if (!GameSettings.bonusPending) {
            windX = random.nextFloat() * 0.5f;
            windY = random.nextFloat() * 0.5f;
            damping = random.nextFloat() * 0.5f;
        } else {
            windX = 0;
            windY = 0;
            damping = 0.2f;
        }
        // Sixty trail bounds are allocated up front.
        trails = new ScreenBounds[60];
        for (loopIndex = 0; loopIndex < 60; loopIndex++) {
            trails[loopIndex] = new ScreenBounds(0, 0);
        }
        countM = 1;
        countN = 0;
        countO = 0;

        scale = 0.5f;
        pendingA = new ArrayList<Object>();
        pendingB = new ArrayList<Object>();
        lastEffect = new FixedSprite(0, 0);
        this.listener = listener;
        rateX = 0;
        countP = 0;
        countQ = 1;
        countR = 0;
        countS = 0;
        flagE = 0;
        valueW = 0;
        countT = 0;
        countU = 0;
        if (pendingReset == 1) {
            pendingReset = 0;
        }
        bounds2 = new Rect(0.5f, 0.5f, 2.4f, 4);
        GameSettings.hud = 0;
        flagF = 0;
        if (GameSettings.sessionMode == 1) {
            // In session mode 1, flagF is 1 with a 55% chance, since only draws above 0.55 leave
            // it at 0.
            if (random.nextFloat() > 0.55f) {
                flagF = 0;
            } else {
                flagF = 1;
            }
        }
    }

    /**
     * Clearing first means a repeat call leaves exactly six fountains and six fuses rather than
     * adding more.
     */
    public void initPools() {
        effectBlocks.clear();
        for (loopIndex = 0; loopIndex < 6; loopIndex++) {
            effectBlocks.add(new Fountain(0, 0));
        }
        sparks.clear();
        for (loopIndex = 0; loopIndex < 6; loopIndex++) {
            sparks.add(new Fuse(0, 0));
        }
    }

    /**
     * Launches the first bomb whose inFlight is 0. If every bomb is in flight, the tap does
     * nothing.
     */
    void respawnBall() {
        for (loopIndex = 0; loopIndex < balls.size(); loopIndex++) {
            if (balls.get(loopIndex).inFlight == 0) {
                balls.get(loopIndex).launch(0, 0, plunger.position.x, plunger.position.y - 0.5f);
                break;
            }
        }
    }

    /**
     * Each y speed is a base plus up to 0.6, or up to 2 in mode 7. In modes 2 to 5 the second
     * sprite gets a new speed only while it has no vertical velocity. Other mode values change
     * nothing.
     */
    void applyShotImpulse() {
        if (mode == 0) {
            shooter.setVelocity(0, 0.6f * random.nextFloat() + 4.2f);
        } else if (mode == 1) {
            shooter.setVelocity(0, 0.6f * random.nextFloat() + 6.7f);
        } else if (mode == 2) {
            kicker.setVelocity(0, 0.6f * random.nextFloat() + 2.7f);
            if (shooter.velocity.y == 0) {
                shooter.setVelocity(0, 0.6f * random.nextFloat() + 6.7f);
            }
        } else if (mode == 3) {
            kicker.setVelocity(0, 0.6f * random.nextFloat() + 3.7f);
            if (shooter.velocity.y == 0) {
                shooter.setVelocity(0, 0.6f * random.nextFloat() + 6.7f);
            }
        } else if (mode == 4) {
            shooter.setVelocity(0, 0.6f * random.nextFloat() + 7.7f);
            if (kicker.velocity.y == 0) {
                kicker.setVelocity(0, 0.6f * random.nextFloat() + 3.7f);
            }
        } else if (mode == 5) {
            shooter.setVelocity(0, 0.6f * random.nextFloat() + 4.2f);
            if (kicker.velocity.y == 0) {
                kicker.setVelocity(0, 0.6f * random.nextFloat() + 3.7f);
            }
        } else if (mode == 6) {
            shooter.setVelocity(0, 0.6f * random.nextFloat() + 8.7f);
            kicker.setVelocity(0, 0.6f * random.nextFloat() + 2.7f);
        } else if (mode == 7) {
            shooter.setVelocity(0, 2f * random.nextFloat() + 8f);
            kicker.setVelocity(0, 2f * random.nextFloat() + 3f);
        }
    }

    /**
     * Picks nextTarget around max(bestScoreA, 25): up to a third above or up to a quarter below,
     * each half the time. With bestScoreA 60 and r = 0.9, it gives 60 + 18 = 78 or 60 - 13 = 47.
     * At a base of 25, the range is 19 to 33.
     */
    void rollTarget() {
        if (GameSettings.bestScoreA > 25) {
            if (random.nextFloat() > 0.5f) {
                nextTarget = GameSettings.bestScoreA + (int) (random.nextFloat() / 3 * GameSettings.bestScoreA);
            } else {
                nextTarget = GameSettings.bestScoreA - (int) (random.nextFloat() / 4 * GameSettings.bestScoreA);
            }
        } else {
            if (random.nextFloat() > 0.5f) {
                nextTarget = 25 + (int) (random.nextFloat() / 3 * 25);
            } else {
                nextTarget = 25 - (int) (random.nextFloat() / 4 * 25);
            }
        }
    }
    int nextTarget;

    /**
     * Steps the whole board once per frame. A flagD of -1 returns early after the ramp update.
     * countP 2 stops the board pieces, while flippers, fountains and fade still run. Taps are
     * handled only when flagD is 0.
     */
    public void updateGame(float deltaTime, float accelY, int launchTap, Vec2 tapPos, Vec2 tiltDelta) {
        // Zeroing deltaTime and launchTap freezes every timer and mover for this frame while the
        // rest of the method still runs.
        if (GameSettings.highestLevel >= 15 && GameSettings.bonusPending) {
            deltaTime = 0;
            launchTap = 0;
        }

        if (GameSettings.sessionMode == 3 && countP == 2) {
            if (GameSettings.bestScoreF >= 7) {
                if (leftSlingshot.state == 0) {
                    leftSlingshot.launch(1, 0.6f, 5f, 7f, 26, 45f);
                }
                if (rightSlingshot.state == 0) {
                    rightSlingshot.launch(11, 0.6f, 5f, 7f, 26, 90f);
                }
            }
        }

        if (flagD == 1) {
            cooldown -= deltaTime;
            if (cooldown <= 0) {
                cooldown = 0;
            }
        }
        if (initialized == 0) {
            if (GameSettings.sessionMode == 2) {
                modeTimer = 0;
                MainActivity.instance.onModeStart();
            }
            initialized = 1;
        }
        // The ramp is restarted whenever it is inactive and is updated even while the model waits
        // for a queued state; it is reset only once that gate passes.
        if (!ramp.isActive()) {
            ramp.start(0, 0, 0, 0, 0, 1);
        }
        ramp.update(deltaTime);
        if (queuedState != -1) {
            if (flagD == -1) {
                flagD = queuedState;
                queuedState = -1;
            }
        }
        if (flagD == -1) {
            // Nothing runs until a state has been queued
            return;
        }
        ramp.reset();
        if (flagD == 1) {
            elapsed = elapsed + deltaTime;
        }
        if (countP == 2) {
        } else {
            shooter.move(deltaTime);
            rollover.update(deltaTime);
            kicker.move(deltaTime);
            updateBumpers(deltaTime);
            updateBalls(deltaTime);
            updateEffects(deltaTime);
            plunger.updateWander(deltaTime);
            // Collisions are resolved after every piece has moved, and then resetBumpers recycles
            // the shuttles that have arrived.
            launchPending();
            resetBumpers();
            // coinsTotal becomes 1 once more than three bombs move at once; the multiplier then
            // drains at full rate, and otherwise at two thirds, so a value of 10 lasts 15 seconds.
            if (multiplierTimer != 0) {
                if (GameSettings.coinsTotal == 1) {
                    multiplierTimer = multiplierTimer - deltaTime;
                } else {
                    multiplierTimer = multiplierTimer - deltaTime / 1.5f;
                }
            }
            // The 5-second grace timer set here also loses this frame's deltaTime on the next
            // line.
            if (multiplierTimer < 0) {
                multiplierTimer = 0;
                timer = 5;
            }
            timer = timer - deltaTime;
            if (timer < 0) {
                timer = 0;
            }
            spinner.update(deltaTime);
        }

        if (flagB == 1) {
            shotTimer = shotTimer - deltaTime;
            if (shotTimer < 0) {
                shotTimer = 0;
            }
        }
        ballHolder.updateFlicker(deltaTime);

        leftFlipper.update(deltaTime);
        rightFlipper.update(deltaTime);
        leftSlingshot.update(deltaTime);
        rightSlingshot.update(deltaTime);
        if (showTitle == 1) {
            fade = fade - deltaTime;
            if (fade <= 0) {
                fade = 0;
            }
        } else if (mode == -1) {
            fade = 1;
        }
        // Phase 1 resets both flippers and moves to phase 2. The left flipper fires first, and the
        // right follows once the left's travel passes 0.2. Phase returns to 0 when the active
        // right flipper's travel is back at 0.
        if (phase >= 1) {
            if (phase == 1) {
                leftFlipper.travel = 0;
                rightFlipper.travel = 0;
                leftFlipper.active = 0;
                rightFlipper.active = 0;
                leftFlipper.finished = 0;
                rightFlipper.finished = 0;
                phase = 2;
            }
            if (leftFlipper.active == 0 && leftFlipper.finished == 0) {
                leftFlipper.trigger(gravityVec.scaled(4, 2), 10, 0.6f);
            } else if (leftFlipper.active != 0) {
                if (leftFlipper.travel == 0) {
                }
            }
            if (rightFlipper.active == 0 && leftFlipper.travel > 0.2f && leftFlipper.finished == 0) {
                rightFlipper.trigger(gravityVec.scaled(8, 2), 10, 0.6f);
            } else if (rightFlipper.active != 0) {
                if (rightFlipper.travel == 0) {
                    phase = 0;
                }
            }
        }
        // In session mode 2, a shotTimer that has reached 0 while flagB is 1 turns into one
        // automatic launch tap.
        if (flagD == 0) {
            holdTimer = 0;
            if (GameSettings.sessionMode == 2) {
                if (flagB == 1) {
                    if (shotTimer == 0) {
                        flagB = 0;
                        launchTap = 1;
                    }
                }
            }
            if (launchTap != 0) {
                Assets.playSound(Assets.arrowSound);
                // A tap below y 3.2 launches a ball and, from any other mode, switches to mode 0
                // and starts the fade; a higher tap reverses the plunger.
                if (tapPos.y < 3.2f) {
                    respawnBall();
                    if (mode != 0) {
                        mode = 0;
                        showTitle = 1;
                    }
                } else {
                    plunger.reverseDirection();
                }
            }
        }
    }

    /**
     * A count above three sets coinsTotal only when it is still 0, and nothing here sets it back.
     */
    void updateBalls(float deltaTime) {
        ballsInPlay = 0;
        for (loopIndex = 0; loopIndex < balls.size(); loopIndex++) {
            balls.get(loopIndex).update(deltaTime);
            if (balls.get(loopIndex).velocity.y != 0) {
                ballsInPlay++;
            }
        }
        if (ballsInPlay > 3 && GameSettings.coinsTotal == 0) {
            GameSettings.coinsTotal = 1;
        }
    }

    /**
     * Only running pool entries are advanced; idle ones are skipped until spawnEffect starts them.
     */
    public void updateEffects(float deltaTime) {
        for (loopIndex = 0; loopIndex < effectBlocks.size(); loopIndex++) {
            if (effectBlocks.get(loopIndex).state != 0) {
                effectBlocks.get(loopIndex).update(deltaTime);
            }
        }
        for (loopIndex = 0; loopIndex < sparks.size(); loopIndex++) {
            if (sparks.get(loopIndex).active != 0) {
                sparks.get(loopIndex).tick(deltaTime);
            }
        }
    }

    /**
     * Every shuttle is advanced each frame, including those waiting off-screen.
     */
    void updateBumpers(float deltaTime) {
        for (loopIndex = 0; loopIndex < bumpers.size(); loopIndex++) {
            bumpers.get(loopIndex).updateShuttle(deltaTime);
        }
    }
}
