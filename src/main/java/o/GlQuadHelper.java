/*
 * Holds the vertex data and matrices for one textured quad under OpenGL ES 2.0, plus static
 * helpers that compile a shader and turn a pending GL error into an exception.
 */
package o;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlQuadHelper {
    // Full-screen quad, five floats per vertex: x, y, z, u, v
    private static final float[] QUAD_VERTICES = {-1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    int mvpLocation;
    int programHandle;
    int texCoordLocation;
    int positionLocation;
    int texMatrixLocation;
    float[] mvpMatrix = new float[16];
    float[] textureMatrix = new float[16];
    int textureHandle = -12345;
    int frameCount = 0;
    FloatBuffer vertexBuffer;

    public GlQuadHelper(int mode) {
        float[] vertices = QUAD_VERTICES;
        // Four vertices of five floats make 20 floats, or 80 bytes, in a direct native-order
        // buffer as GL expects; the position is reset to 0 so reads start at the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertices)).position(0);
        // The texture matrix starts as identity, leaving texture coordinates unchanged until it is
        // replaced.
        Matrix.setIdentityM(textureMatrix, 0);
    }

    static int createShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GlQuadHelper.checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On a failed compile the shader is deleted and 0 is returned, so callers must test for 0.
        if(compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }

    public static void checkGlError(String operation) {
        // One error code is fetched per call; any nonzero code throws, with the message joining
        // the operation label and the numeric code.
        int error = GLES20.glGetError();
        if(error != 0) {
            throw new RuntimeException(operation + ": glError " + error);
        }
    }
}
