/*
 * Sets the starting state of a 32 by 40 entity: at rest, with no hits and a downward gravity of 7.
 */
package com.bravevan.bomberblack;

import framework.Entity;

public class Barrel extends Entity
{

    float velocityX = 0.0f;
    float velocityY = 0.0f;
    int state = 0;
    int animFrame = 0;
    float animTimer = 0.0f;
    int hitCount;
    float gravity;

    public Barrel(float x, float y)
    {
        super(x, y, 32.0f, 40.0f);
        state = 0;
        velocityX = 0.0f;
        hitCount = 0;
        gravity = -7.0f;
    }

}
