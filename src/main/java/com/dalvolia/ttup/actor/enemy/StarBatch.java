package com.dalvolia.ttup.actor.enemy;

import com.dalvolia.texture.SpriteInfo;
import com.dalvolia.mesh.QuadWriter;
import com.dalvolia.opengl.BufferUtils;
import com.dalvolia.opengl.Texture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws ten textured quads with one call. bounds holds 8 floats per quad; this batch reads entries
 * 0 to 2 of each and an overlay reads entry 5.
 */
public class StarBatch {

	/**
	 * Constructor.
	 */
	public StarBatch(float[] bounds, SpriteInfo material) {
		
		// Copy values.
		this.bounds = bounds;
		
		// Copy visible height.
		this.visibleHeight = material.height;
		
		// Copy material.
		this.material = material;
				
		// Allocate holders sufficient for vertices of one group of polygon.
		vertices = BufferUtils.allocate(4 * 3 * 4 * 10);
		// 10 quads × 4 vertices × 2 floats × 4 bytes = 320 bytes.
		texCoords = BufferUtils.allocate(4 * 2 * 4 * 10);
		indices = BufferUtils.allocate(2 * 3 * 4 * 10);
		
		// Pre-generate indices.
		// The two-triangle pattern for one quad, passed with 10 quads and 4 vertices per quad.
		BufferUtils.fillIndices(
				BufferUtils.asShortBuffer(this.indices),
				new short[] { 0, 1, 3, 1, 2, 3 }, 10, 4);
		this.indices.position(0);		
	}

	/**
	 * The bottom edge of the visibility frustum.
	 * @param offsetY
	 */
	public void setOffset(float offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * Fill the holders.
	 * @param overlay
	 */
	public void fill(StarBatch overlay) {

		vertices.position(0);
		texCoords.position(0);
		indices.position(0);

		// With no visible overlay, all ten quads are written from 0 up to each quad's top: 10 × 6
		// = 60 indices.
		if (overlay == null || !overlay.isVisible()) {
			float width;

			// Enumrate through bounds.
			for (int index=0; index<4*2*10; index+=8) {
				width = bounds[index + 2] - bounds[index];

				// Let QuadWriter instance handles building the triangle.
				QuadWriter.write(
						vertices, texCoords,
						material,
						bounds[index], 0, width, bounds[index + 1]);
			}
			
			indexCount = 60;
		} else {
			// Let's figure out visible items first.

			short count = 0;
			float bottom, width, dy;
			
			// Enumrate through bounds.
			for (int index=0; index<4*2*10; index+=8) {

				// Compute the adjusted bottom.
				bottom = overlay.bounds[index + 4 + 1] + overlay.offsetY;

				// We only render those below the visibility frustum.
				if (bottom > this.bounds[index + 1]) {
					continue;
				} else {
					bottom = bottom < 0 ? 0 : bottom;	
				}

				// Compute dx and dy.
				width = this.bounds[index + 2] - this.bounds[index];
				dy = this.bounds[index + 1] - bottom;
				
				// Let QuadWriter instance handles building the triangle.
				QuadWriter.write(
						vertices, texCoords,
						material,
						this.bounds[index], bottom,
						width, dy);
				
				// Written quads are packed at the front of the buffers, so 6 indices per written
				// quad cover exactly them.
				count += 3 * 2;
			}
			
			indexCount = count;
		}
		
		// Rewind so GL reads every buffer from the start.
		vertices.position(0);
		texCoords.position(0);
		indices.position(0);
	}

	/**
	 * Test if this batch is included by the current visibility frustum.
	 * @return
	 */
	public boolean isVisible() {
		// Visible while the batch's top, offsetY + visibleHeight, is above 0.
		return offsetY + visibleHeight > 0 ? true : false;
	}

	/**
	 * Render this batch of enemy stars.
	 */
	public void draw(GL10 gl, Texture texture) {
		
		if (!isVisible()) {
			return;
		}
		
		// Pin the point.
		gl.glPushMatrix();
		// Vertices are batch-local; offsetY places the batch vertically.
		gl.glTranslatef(0, offsetY, 0);
		
		// Enable the texture object.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
		
		// Write the texture coords.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		
		// indexCount can be 0 when the overlay covers every quad.
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indices);
		
		// Detach the current matrix.
		gl.glPopMatrix();
	}
	
	// Y offset for drawing the bitmap.
	private float offsetY;

	// Polygon holders.
	protected int indexCount = 0;
	protected ByteBuffer indices = null;
	protected ByteBuffer texCoords = null;
	protected ByteBuffer vertices = null;

	// The bounds for each type of enemy stars.
	private float[] bounds;
	
	// The maximum visible height.
	private float visibleHeight;
	
	// Pertaining sprite info.
	protected SpriteInfo material;
}
