package wallpaper.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import glutil.GlLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Helper class used to load and display large textures, cut by a grid.
 */
public final class TiledTexture {
  /**
   * Must be set before any instance is built; each instance copies it into tileSize.
   */
  public static int TILE_SIZE;

  public static final float[] QUAD_COORDS = {
          0f, 0f, 0f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f,
  };

  public final float[] vertices = new float[3 * 6]; // x,y,z [2 triangles]

  public FloatBuffer vertexBuffer, texCoordBuffer;

  // Program variables
  public static int programHandle;
  public static int positionHandle;
  public static int textureHandle;
  public static int texCoordHandle;
  public static int matrixHandle;

  public int[] textureIds;

  public boolean ready = false;

  public int rows = 1;
  public int columns = 1;
  public float aspect;
  public int bitmapWidth = 0;
  public int bitmapHeight = 0;
  public int tileSize = TILE_SIZE;


  /**
   * A null bitmap leaves ready false, and draw then does nothing.
   */
  public TiledTexture(Bitmap bitmap) {
    // Initialize the buffers.
    if (bitmap == null) return;
    tileSize = TILE_SIZE;

    ready = true;
    vertexBuffer = ByteBuffer.allocateDirect(18 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer) vertexBuffer).position(0);

    final float[] texCoords = QUAD_COORDS;
    texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer) texCoordBuffer).position(0);
    texCoordBuffer.put(texCoords);
    ((Buffer) texCoordBuffer).position(0);

    bitmapWidth = bitmap.getWidth();
    bitmapHeight = bitmap.getHeight();
    aspect = (float) bitmapWidth / bitmapHeight;

    // Rounding the division up keeps an exact fit in one tile: with tileSize 1024, width 1024
    // gives 1 column and 2048 gives 2.
    int div = tileSize;
    int remainderY = bitmapHeight % tileSize;
    columns = (bitmapWidth + div - 1) / div;
    rows = (bitmapHeight + div - 1) / div;
    textureIds = new int[rows * columns];

    if (rows == 1 && columns == 1) {
      // texture fits in 1 tile, skip cutting process
      textureIds[0] = GlLog.loadTexture(bitmap);

    } else {

      final Rect rect = new Rect();
      for (int y = 0; y < rows; y++) {
        for (int x = 0; x < columns; x++) {
          int w = tileSize;
          int h = tileSize;
          // Row 0 is cut from the bottom of the bitmap, matching GL's upward y. With a remainder,
          // the shift puts row 0's bottom edge on the bitmap's bottom edge.
          int sy = (rows - y) * h;
          rect.set(x * w, sy - h, Math.min((x + 1) * w, bitmapWidth), sy);
          if (remainderY > 0) {
            rect.offset(0, -tileSize + remainderY);
          }
          // The last column and the top row are only as large as what is left of the bitmap.
          rect.top = Math.max(rect.top, 0);
          Bitmap b1 = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());

          // Same y * columns + x index as draw uses.
          textureIds[y * columns + x] = GlLog.loadTexture(b1);
          b1.recycle();
        }
      }
    }
    // The source bitmap is recycled, so callers must not use it after construction.
    bitmap.recycle();
  }

  /**
   * Draws the texture tiles.
   */
  public void draw(float[] matrix) {
    // Uses static program handles, so they must hold a linked program before the first draw.
    if (!ready) return;
    // Set the transformation matrix.
    GLES20.glUseProgram(programHandle);
    GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
    GlLog.checkGlError("glUniformMatrix4fv");

    // Pass in the vertex information.
    GLES20.glEnableVertexAttribArray(positionHandle);
    // Stride 12 is three floats of 4 bytes; the texcoord stride 8 is two floats.
    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);

    // Pass in the tex coord information.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glUniform1i(textureHandle, 0);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    // Draw the tiles.
    for (int y = 0; y < rows; y++) {
      for (int x = 0; x < columns; x++) {
        // Tile edges map to -1..1, clamped at 1; -aspect scales x to ±aspect and mirrors it.
        float l = Math.min(2.0f * x * tileSize / bitmapWidth - 1, 1) * -aspect;
        float r = Math.min(2.0f * (x + 1) * tileSize / bitmapWidth - 1, 1) * -aspect;
        float b = Math.min(2.0f * y * tileSize / bitmapHeight - 1, 1);
        float t = Math.min(2.0f * (y + 1) * tileSize / bitmapHeight - 1, 1);
        // Fills x and y of both triangles in QUAD_COORDS order; z entries stay 0.
        vertices[0] = vertices[3] = vertices[9] = l;
        vertices[6] = vertices[12] = vertices[15] = r;
        vertices[4] = vertices[7] = vertices[13] = b;
        vertices[1] = vertices[10] = vertices[16] = t;

        vertexBuffer.put(vertices).position(0);
        // Bind the texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[y * columns + x]);
        GlLog.checkGlError("glBindTexture");

        // Draw the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertices.length / 3);
      }
    }

    GLES20.glDisableVertexAttribArray(positionHandle);
    GLES20.glDisableVertexAttribArray(texCoordHandle);
  }
}
