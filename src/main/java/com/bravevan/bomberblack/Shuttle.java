/*
 * Moves an entity back and forth across the screen, turning around just past each side and picking
 * a new random speed that rises with the score. updateShuttle advances it each frame and keeps
 * bounds centred on position. hasArrived lets a caller react once per crossing when the shuttle
 * reaches the edge at 0 or 8. The shuttle does not move horizontally until reset gives it a
 * direction.
 */
package com.bravevan.bomberblack;

import java.util.Random;
import framework.Entity;

public class Shuttle extends Entity
{

    float wobble;
    float elapsed = 0.0f;
    int direction;
    int turning;
    int arrived;
    int active;
    Random random;

    public Shuttle(float x, float y)
    {
        super(x, y, 0.8f, 0.4f);
        velocity.y = 0.0f;
        velocity.x = 0.0f;
        active = 1;
        direction = 0;
        turning = 0;
        arrived = 0;
        wobble = 0.0f;
        random = new Random();
    }

    public void setPosition(float x, float y)
    {
        position.x = x;
        position.y = y;
        bounds.lowerLeft.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
    }

    public boolean hasArrived()
    {
        // arrived latches after one true result and is cleared only at the next turnaround, so
        // each crossing reports at most once; crossings flagged as turning never report.
        if (arrived == 1) { return false; }
        if ((position.x >= 8.0f && direction == 1) || (position.x <= 0.0f && direction == -1))
        {
            if (turning == 0)
            {
                arrived = 1;
                return true;
            }
        }
        return false;
    }

    public void reset(float dir_x, float dir_y, int direction_in)
    {
        direction = direction_in;
        velocity.set(dir_x, dir_y);
        active = 1;
    }

    public void updateShuttle(float delta)
    {
        if (active == 0) { return; }
        position.add(velocity.x * (float)direction * delta, velocity.y * delta);
        // Turn around past the side edges; the new speed grows with the level, capped at 4.
        if (position.x >= 8.6f && direction == 1)
        {
            // For example, a score of 40 gives wobble 2, which adds 1 to the base speed and widens
            // its random range by 1.
            wobble = (float)(GameScreen.gameModel.score / 10) * 0.5f;
            if (wobble > 4.0f) { wobble = 4.0f; }
            direction = -direction;
            // With wobble 0 this gives 0.5 to 2.0, and at the cap of 4 it gives 2.5 to 6.0. About
            // one turn in five uses the narrower turning range instead, which is 1.85 to 2.0 at
            // wobble 0.
            velocity.x = 0.5f + (1.5f + wobble / 2.0f) * random.nextFloat() + wobble / 2.0f;
            if (random.nextFloat() > 0.8f) { turning = 1; } else { turning = 0; }
            if (turning == 1)
            {
                velocity.x = 1.85f + (0.15f + (wobble / 2.0f)) * random.nextFloat() + wobble / 2.0f;
            }
            arrived = 0;
        }
        else if (position.x <= -0.6f && direction == -1)
        {
            wobble = (float)(GameScreen.gameModel.score / 10) * 0.5f;
            if (wobble > 4.0f) { wobble = 4.0f; }
            direction = -direction;
            velocity.x = 0.5f + (1.5f + wobble / 2.0f) * random.nextFloat() + wobble / 2.0f;
            if (random.nextFloat() > 0.8f) { turning = 1; } else { turning = 0; }
            if (turning == 1)
            {
                velocity.x = 1.85f + (0.15f + (wobble / 2.0f)) * random.nextFloat() + wobble / 2.0f;
            }
            arrived = 0;
        }
        bounds.lowerLeft.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
        elapsed = elapsed + delta;
    }
}
