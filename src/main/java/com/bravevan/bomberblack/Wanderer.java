/*
 * Moves an entity side to side between x 0.45 and 7.55, clamping and reversing at each edge with a
 * new random speed that rises with the score. It can also bob vertically between y 7.6 and
 * peakHeight. updateWander applies one frame of motion and recentres bounds on position; reset and
 * reverseDirection restart it with a given or a random speed.
 */
package com.bravevan.bomberblack;

import java.util.Random;
import framework.Entity;

public class Wanderer extends Entity
{

    float wobble;
    int direction;
    int verticalDirection;
    int active;
    int bounceCount;
    float peakHeight;
    float riseSpeed;
    float hopDistance;
    Random random;
    float time = 0.0f;

    public Wanderer(float x, float y)
    {
        super(x, y, 0.9f, 0.3f);
        velocity.y = 0.0f;
        velocity.x = 0.0f;
        active = 1;
        direction = 0;
        verticalDirection = 0;
        peakHeight = 9.0f;
        riseSpeed = 10.0f;
        hopDistance = 30.0f;
        bounceCount = 1;
        wobble = 0.0f;
        random = new Random();
    }

    public void reverseDirection()
    {
        direction = -direction;
        // The new speed is 2.5 to 3.25, and dividing by 1.2 gives about 2.08 to 2.71; the vertical
        // speed is kept.
        velocity.set(2.5f + random.nextFloat() * 0.75f, velocity.y);
        velocity.x = velocity.x / 1.2f;
        active = 1;
    }

    public void reset(float dir_x, float dir_y, int direction_in)
    {
        direction = direction_in;
        verticalDirection = direction_in;
        // This overwrites the assignment above, so reset always leaves the wanderer moving only
        // horizontally.
        verticalDirection = 0;
        velocity.set(dir_x, dir_y);
        active = 1;
    }

    public void updateWander(float delta)
    {
        if (active == 0) { return; }
        position.add(velocity.x * (float)direction * delta, velocity.y * (float)verticalDirection * delta);
        // Turn around at the side edges; the new speed grows with the level, capped at 4.
        if (position.x >= 7.55f)
        {
            direction = -direction;
            position.x = 7.55f;
            wobble = (float)(GameScreen.gameModel.score / 10) * 0.5f;
            if (wobble > 4.0f) { wobble = 4.0f; }
            // With wobble 0 the speed is 2.0 to 3.5; at the cap of 4 it is 4.0 to 7.5.
            velocity.x = 2.0f + (1.5f + wobble / 2.0f) * random.nextFloat() + wobble / 2.0f;
        }
        else if (position.x <= 0.45f)
        {
            direction = -direction;
            position.x = 0.45f;
            wobble = (float)(GameScreen.gameModel.score / 10) * 0.5f;
            if (wobble > 4.0f) { wobble = 4.0f; }
            velocity.x = 2.0f + (1.5f + wobble / 2.0f) * random.nextFloat() + wobble / 2.0f;
        }
        // At peakHeight, upward motion reverses. If bounceCount is 0, vertical motion stops
        // instead. The new vertical speed is 0.25 to 0.75.
        if (position.y >= peakHeight && verticalDirection == 1)
        {
            verticalDirection = -verticalDirection;
            if (bounceCount == 0) { verticalDirection = 0; }
            velocity.y = 0.25f + 0.5f * random.nextFloat();
        }
        else if (position.y <= 7.6f)
        {
            if (verticalDirection == -1)
            {
                verticalDirection = -verticalDirection;
                velocity.y = 0.25f + 0.5f * random.nextFloat();
            }
        }
        bounds.lowerLeft.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
        time = time + delta;
    }
}
