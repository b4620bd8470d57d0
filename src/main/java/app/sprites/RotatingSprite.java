/*
 * Holds drawing state for a 1x1 entity: scales starting at 0.2, frame, spin, origin, offset, a
 * maxAngle of 360, and alpha and size multipliers of 1.
 */
package app.sprites;

import framework.Entity;

public class RotatingSprite extends Entity {
	public float scaleX;
	public float scaleY;
	int frame;
	float spin;
	float originX;
	float originY;
	float offsetX;
	float offsetY;
	float maxAngle;
	float alphaScale;
	float sizeScale;
	
	public RotatingSprite(float x, float y) {
		super(x, y, 1, 1);
		scaleX		= 0.2f;
		scaleY 		= 0.2f;
		frame 		= 0;
		spin		= 0;
		originX 	= 0;
		originY 	= 0;
		offsetX 	= 0;
		offsetY 	= 0;
		maxAngle	= 360;
		alphaScale 	= 1;
		sizeScale	= 1;
	}
}
