/*
 * A burst effect that runs in two phases. trigger moves the body to an origin and gives it speed
 * hitHeight, and update slides it in one of five directions set by mode until the travel counter
 * passes limit. It then releases 40 particles that fall under gravity for two seconds, after which
 * reset makes the effect idle again. Particle vectors are allocated once and rewritten on every
 * trigger, so one instance can be fired repeatedly.
 */
package com.bravevan.bomberblack;

import geometry.Vec2;
import java.util.Random;
import framework.Entity;

public class Explosion extends Entity {

    public Vec2[] positions;
    public Vec2[] velocities;
    public float travel = 0.2f;
    public float totalTravel = 0.2f;
    public int particleCount;
    int index;
    int active = 0;
    float timer = 0.0f;
    float limit = 0.0f;
    int mode;
    int finished = 0;
    float spread;
    public final Random random;
    float baseVelX, baseVelY;

    public Explosion(float x, float y, int explodeMode, float spread, float velX, float velY) {
        super(x, y, 1.0f, 1.0f);
        this.spread = spread;
        mode = explodeMode;
        random = new Random();

        this.positions = new Vec2[40];
        this.velocities = new Vec2[40];

        this.baseVelX = velX;
        this.baseVelY = velY;

        index = 0;

        while (index < 40) {
            positions[index] = new Vec2();
            velocities[index] = new Vec2();
            positions[index].x = 0.0f;
            positions[index].y = 0.0f;

            velocities[index].x = baseVelX;
            velocities[index].y = baseVelY;
            // Rotations of 0, 9, ... 351 spread the 40 copies of the base velocity in equal steps.
            // trigger repeats this because update bends the velocities with gravity.
            velocities[index].rotate(index*9);

            index++;
        }
    }

    public void reset() {
        finished = 1;
        velocity.set(0.0f, 0.0f);
        active = 0;
        timer = 0.0f;
    }

    public void trigger(Vec2 origin, float hitHeight, float hitX) {
        // A trigger while the effect is still running is ignored; only reset clears active.
        if (active == 1) return;
        position.set(origin.x, origin.y);
        velocity.set(0.0f, hitHeight);
        index = 0;

        while (index < 40) {
            positions[index].x = position.x;
            positions[index].y = position.y;
            velocities[index].x = baseVelX;
            velocities[index].y = baseVelY;
            velocities[index].rotate(index*9);
            index++;
        }

        travel = 0.2f;
        totalTravel = 0.2f;
        limit = hitX;
        timer = 0.0f;
        particleCount = 0;
        active = 1;
    }

    public void update(float deltaTime) {
        if (active == 0) return;
        timer += deltaTime;

        // Once the travel limit is passed, the particles fly out under gravity.
        if (travel > limit) {
            // Runs only on the first frame past limit: it releases all 40 particles and zeroes
            // timer, so the two-second lifetime is counted from the burst.
            if (particleCount == 0) {
                particleCount = 40;
                timer = 0.0f;
            }

            index = 0;

            while (index < particleCount) {
                // Gravity of 8.4 units per second squared pulls every particle down; each starts
                // at the origin with its rotated base velocity.
                velocities[index].y -= 8.4f * deltaTime;
                positions[index].x += velocities[index].x * deltaTime;
                positions[index].y += velocities[index].y * deltaTime;
                index++;
            }

            if (timer >= 2.0f) {
                reset();
            }

        }

        // travel grows by velocity.y/6 per second in mode 0 and by velocity.y/16 in the other
        // modes. With hitHeight 6 and limit 1.2, mode 0 climbs 6 units a second and stops after
        // about 1 s (0.2 + 1.0 = 1.2); the burst begins on the next update past limit.
        if (mode == 0){
            travel += (velocity.y / 6.0f) * deltaTime;
            totalTravel += (velocity.y / 6.0f) * deltaTime;
            if (travel < limit)
                position.y += velocity.y * deltaTime;
        } else if (mode == 1){
            travel += (velocity.y / 16.0f) * deltaTime;
            totalTravel += (velocity.y / 16.0f) * deltaTime;
            if (travel < limit) {
                position.x += ((velocity.y / 2.6f) * deltaTime);
                position.y -= ((velocity.y / 2.8f) * deltaTime);
            }
        } else if (mode == 2){
            travel += (velocity.y / 16.0f) * deltaTime;
            totalTravel += (velocity.y / 16.0f) * deltaTime;
            if (travel < limit) {
                position.x -= ((velocity.y / 2.6f) * deltaTime);
                position.y -= ((velocity.y / 2.8f) * deltaTime);
            }
        } else if (mode == 3){
            travel += (velocity.y / 16.0f) * deltaTime;
            totalTravel += (velocity.y / 16.0f) * deltaTime;
            if (travel < limit) {
                position.x -= ((velocity.y / 2.6f) * deltaTime);
                position.y += ((velocity.y / 2.8f) * deltaTime);
            }
        } else if (mode == 4){
            travel += (velocity.y / 16.0f) * deltaTime;
            totalTravel += (velocity.y / 16.0f) * deltaTime;
            if (travel < limit) {
                position.x += ((velocity.y / 2.6f) * deltaTime);
                position.y += ((velocity.y / 2.8f) * deltaTime);
            }
        }
    }

}
