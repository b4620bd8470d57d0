/*
 * Animates a small entity in one of three motion styles chosen by mode: travelling from an origin
 * toward a target and restarting, travelling to the target then bobbing and fading for a timed
 * pause, or pulsing its scale. launch sets up the pulsing style, and update, called once per frame
 * with the frame time, hands off to the matching move method. The move methods share the
 * direction, sign, phase and timer fields, so each one relies on being the only style that runs
 * for the current mode.
 */
package com.bravevan.bomberblack;

import framework.Entity;

public class Ball extends Entity
{

    /**
     * Extra offset used while paused at the target in moveBounce; it swings between half and
     * five-sixths of scaleX.
     */
    public float bobOffset;
    public int bobDirection;

    float originX = 0.0f;
    float originY = 0.0f;
    float targetX = 0.0f;
    float targetY = 0.0f;
    float distance;
    float dirX;
    float dirY;
    float baseX;
    float baseY;
    int unusedCount;
    int unusedIndex;
    int unusedState;
    float duration;
    float timer;
    int mode;
    int counter = 0;
    /**
     * Travel direction flag in the travelling code (1 for positive, 0 for negative), but a signed
     * multiplier of +1 or -1 for scale growth in moveReturn.
     */
    float sign;
    float alpha = 1.0f;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    float elapsed;
    int phase;

    public Ball(float x, float y)
    {
        super(x, y, 1.0f, 1.0f);
        velocity.set(0.0f, 0.0f);
        elapsed = 0.0f;
        phase = 0;
        unusedCount = 0;
        unusedIndex = 0;
        unusedState = 0;
        mode = 0;
    }

    public void launch(float startX, float startY, float width, float height, float speed, float lifetime)
    {
        elapsed = 0.0f;
        phase = 0;
        duration = 0.0f;
        originX = startX;
        originY = startY;
        // Starts at the top of the pulse range; with sign set to -1 below, the first frames shrink
        // toward the base size.
        scaleX = width * 1.5f;
        scaleY = height * 1.5f;
        baseX = width;
        baseY = height;
        velocity.x = speed;
        velocity.y = speed;
        position.x = startX;
        position.y = startY;
        duration = lifetime;
        sign = -1.0f;
        timer = duration;
        mode = 3;
    }

    public void update(float delta)
    {
        // Mode 0 is idle and returns before elapsed advances.
        if (mode == 0)
        {
            return;
        }

        if (mode == 1)
        {
            moveToward(delta);
        }

        if (mode == 2)
        {
            moveBounce(delta);
        }

        if (mode == 3)
        {
            moveReturn(delta);
        }

        elapsed = elapsed + delta;
    }

    // Moves from the origin toward the target and starts over at the origin once the target is passed.
    public void moveToward(float delta)
    {
        // Normalises the origin-to-target vector so speed is applied along it, while velocity.x
        // and velocity.y scale each axis separately.
        distance = (float)Math.sqrt((targetX - originX) * (targetX - originX) + (targetY - originY) * (targetY - originY));
        dirX = (targetX - originX) / distance;
        dirY = (targetY - originY) / distance;
        position.x = position.x + velocity.x * dirX * delta;
        position.y = position.y + velocity.y * dirY * delta;
        // Overshoot is tested on x unless the path is purely vertical, in which case it is tested
        // on y. Passing the target snaps the ball back to the origin, so it loops along the same
        // segment.
        if (dirX != 0.0f)
        {
            if (dirX >= 0.0f)
            {
                sign = 1.0f;
            }
            else
            {
                sign = 0.0f;
            }
            if (sign == 1.0f)
            {
                if (position.x > targetX) { position.x = originX; position.y = originY; }
            }
            else
            {
                if (position.x < targetX) { position.x = originX; position.y = originY; }
            }
        }
        else
        {
            if (dirY >= 0.0f)
            {
                sign = 1.0f;
            }
            else
            {
                sign = 0.0f;
            }
            if (sign == 1.0f)
            {
                if (position.y > targetY) { position.x = originX; position.y = originY; }
            }
            else
            {
                if (position.y < targetY) { position.x = originX; position.y = originY; }
            }
        }
    }

    // Moves toward the target, then bobs and fades there until the timer runs out.
    public void moveBounce(float delta)
    {
        // While paused at the target, alpha drops by 2.3 per second and reaches 0 about 0.43 s in.
        // When the timer ends, the ball jumps back to the origin fully opaque and starts
        // travelling again.
        if (phase == 1)
        {
            timer = timer - delta;
            alpha = alpha - 2.3f * delta;
            if (alpha < 0.0f) { alpha = 0.0f; }
            if (timer <= 0.0f)
            {
                phase = 0;
                timer = duration;
                position.x = originX;
                position.y = originY;
                alpha = 1.0f;
            }
            // Bobs at scaleX units per second; with scaleX 3 it swings between 1.5 and 2.5.
            bobOffset = bobOffset + (float)bobDirection * scaleX * delta;
            if (bobOffset >= scaleX / 1.2f || bobOffset < scaleX / 2.0f)
            {
                bobDirection = -bobDirection;
            }
            return;
        }
        distance = (float)Math.sqrt((targetX - originX) * (targetX - originX) + (targetY - originY) * (targetY - originY));
        dirX = (targetX - originX) / distance;
        dirY = (targetY - originY) / distance;
        position.x = position.x + velocity.x * dirX * delta;
        position.y = position.y + velocity.y * dirY * delta;
        if (dirX != 0.0f)
        {
            if (dirX >= 0.0f)
            {
                sign = 1.0f;
            }
            else
            {
                sign = 0.0f;
            }
            if (sign == 1.0f)
            {
                if (position.x > targetX) { phase = 1; }
            }
            else if (sign == 0.0f)
            {
                if (position.x < targetX) { phase = 1; }
            }
        }
        else
        {
            if (dirY >= 0.0f)
            {
                sign = 1.0f;
            }
            else
            {
                sign = 0.0f;
            }
            if (sign == 1.0f)
            {
                if (position.y > targetY) { phase = 1; }
            }
            else if (sign == 0.0f)
            {
                if (position.y < targetY) { phase = 1; }
            }
        }
        // Arriving starts the bob at its lower bound, moving upward.
        if (phase == 1)
        {
            bobOffset = scaleX / 2.0f;
            bobDirection = 1;
        }
    }

    // Pulses the scale between the base size and 1.5 times the base size.
    public void moveReturn(float delta)
    {
        // Holds the current scale for the timer's duration, then resumes pulsing.
        if (phase == 1)
        {
            timer = timer - delta;
            if (timer <= 0.0f)
            {
                phase = 0;
                timer = duration;
            }
            return;
        }
        scaleX = scaleX + velocity.x * sign * delta;
        scaleY = scaleY + velocity.y * sign * delta;
        // Shifts y down as the scale grows and up as it shrinks, by the same amount.
        position.y = position.y - velocity.y * sign * delta;
        // Example with base 2 and speed 1: a scale of 3 shrinks by 1 per second until it drops
        // below 2, then sign flips and it grows until it reaches 3 again.
        if (scaleX >= 1.5f * baseX || scaleX < baseX)
        {
            sign = -sign;
        }
    }
}
