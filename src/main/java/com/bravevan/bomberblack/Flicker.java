/*
 * Runs a one-shot open-and-close effect. While active, each updateFlicker call grows openAmount
 * and spread at velocity.y per second until openAmount passes limit, then shrinks both until
 * openAmount is at most 0.05, when resetFlicker deactivates it.
 */
package com.bravevan.bomberblack;

import framework.Entity;

public class Flicker extends Entity
{

    public float openAmount = 0.2f;
    public float spread = 0.2f;
    int active = 0;
    float elapsed = 0.0f;
    float limit = 0.0f;
    int phase = 0;
    int index = 0;

    public Flicker(float x, float y)
    {
        super(x, y, 1.0f, 1.0f);
    }

    public void resetFlicker()
    {
        velocity.set(0.0f, 0.0f);
        active = 0;
    }

    public void updateFlicker(float delta)
    {
        elapsed = elapsed + delta;
        // elapsed advances even while the effect is inactive.
        if (active == 0) { return; }

        // Grow up to the limit, then shrink until nearly closed.
        if (openAmount > limit && phase == 0)
        {
            phase = 1;
            openAmount = limit;
        }
        else if (openAmount <= 0.05f && phase == 1)
        {
            phase = 2;
            // Velocity is zeroed here, so the shrink step below leaves both values unchanged on
            // this call.
            resetFlicker();
        }

        if (phase == 0)
        {
            openAmount = openAmount + delta * velocity.y;
            spread = spread + delta * velocity.y;
        }
        else
        {
            openAmount = openAmount - delta * velocity.y;
            spread = spread - delta * velocity.y;
        }
    }
}
