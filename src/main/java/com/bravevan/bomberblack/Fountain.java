/*
 * A particle spray from a point on the ground. launch seeds count particles with jittered, rotated
 * velocities and sets state to 1, and update moves them under gravity of 6.5 units per second
 * squared. Once no particle is at or above groundY, the fountain resets to state 0 so it can be
 * launched again.
 */
package com.bravevan.bomberblack;

import geometry.Vec2;
import java.util.Random;
import framework.Entity;

public class Fountain extends Entity {

    public Vec2[] positions;
    public Vec2[] velocities;
    public int count;
    int index;
    float spreadX, spreadY;
    float groundY = 0.0f;
    float intensity = 0.0f;
    int state;
    Random random;
    float time;
    int anyAbove;
    float gravity;

    public Fountain(float x, float y) {
        super(x, y, 0.8f, 1.0f);
        state = 0;
        this.time = 0.0f;
        groundY = 0.0f;
        anyAbove = 1;
        gravity = -6.5f;

        positions = new Vec2[40];
        velocities = new Vec2[40];

        index = 0;

        while (index < 40) {
            positions[index] = new Vec2();
            velocities[index] = new Vec2();
            index++;
        }
        random = new Random();
    }

    public void reset() {
        velocity.set(0.0f, 0.0f);
        state = 0;

    }

    public void launch(float spawnX, float groundHeight, float velX, float velY, int particleCount, float baseAngle) {
        // A launch while particles are still airborne is ignored. particleCount must not exceed
        // 40, the array size.
        if (state == 1) return;
        count = particleCount;
        spreadX = velX;
        spreadY = velY;
        intensity = 1.0f;
        groundY = groundHeight;
        position.set(spawnX, groundHeight);

        index = 0;

        while (index < count) {
            positions[index].x = spawnX;
            positions[index].y = groundHeight;

            // Both components shift the same way by a random amount below 1: up when the draw is
            // above 0.5, down otherwise.
            if (random.nextFloat() > 0.5f) {
                velocities[index].x = spreadX + random.nextFloat();
                velocities[index].y = spreadY + random.nextFloat();
            } else {
                velocities[index].x = spreadX - random.nextFloat();
                velocities[index].y = spreadY - random.nextFloat();
            }

            // 90 / count is integer division, so 40 particles give a step of 2 per index, 10 give
            // 9, and more than 90 give 0. The sign of the rotation flips for particles moving
            // left.
            if (velocities[index].x < 0.0f) {
                velocities[index].rotate(baseAngle - index * (90 / count));
            } else {
                velocities[index].rotate(index * (90 / count) - baseAngle);
            }

            index++;
        }

        state = 1;
    }

    public void update(float deltaTime) {
        if (state == 0) return;
        anyAbove = 0;
        index = 0;

        while (index < count) {
            velocities[index].y += gravity * deltaTime;
            positions[index].x += velocities[index].x * deltaTime;
            positions[index].y += velocities[index].y * deltaTime;

            if (positions[index].y >= groundY)
                anyAbove = 1;

            index++;
        }

        if (anyAbove == 0)
            reset();
        time += deltaTime * 0.5f;
    }

}
