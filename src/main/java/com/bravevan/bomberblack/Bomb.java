/*
 * A falling bomb body. launch places it and starts it moving, and update applies a constant
 * downward pull of 10 units per second squared until it drops below y 3.3, where explode stops it.
 * The int fields act as 0/1 flags.
 */
package com.bravevan.bomberblack;

import geometry.Vec2;
import framework.Entity;

public class Bomb extends Entity {

    float elapsed = 0.0f;
    int active;
    int drift;
    float gravity;
    int inFlight;
    int detonated;

    public Bomb(float x, float y) {
        super(x, y, 0.25f, 0.09f);
        velocity.y = 0.0f;
        velocity.x = 0.0f;
        active = 0;
        drift = 0;
        gravity = -10.0f;
        inFlight = 0;
        detonated = 0;
    }

    public void launch(float velX, float velY, float spawnX, float spawnY) {
        position.set(spawnX, spawnY);
        velocity.set(velX, velY);
        detonated = 0;
        inFlight = 1;
        active = 1;
    }

    public void explode() {
        velocity.set(0.0f, 0.0f);
        detonated = 1;
        inFlight = 0;
        active = 0;
    }

    public void update(float deltaTime) {

        if (active == 0) return;
        velocity.add(0.0f, gravity * deltaTime);
        // x moves by velocity.x times drift, and drift starts at 0, so x holds still unless drift
        // is set.
        position.add(velocity.x * drift * deltaTime, velocity.y * deltaTime);

        // Explodes when it falls below the ground line.
        if (position.y < 3.3f) {
            explode();
        }
        // Re-centres bounds on position: with width 0.25, lowerLeft.x = x - 0.125. This still runs
        // on the frame explode fires.
        Vec2 collisionPoint = bounds.lowerLeft.set(position);
        collisionPoint.sub(bounds.width / 2.0f, bounds.height / 2.0f);
        elapsed+=deltaTime;
    }

}
