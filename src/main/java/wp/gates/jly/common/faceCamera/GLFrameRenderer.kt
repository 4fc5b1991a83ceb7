/*
 * Renders camera frames as a textured full-screen quad with OpenGL ES 2. The camera side calls
 * update(width, height, type) to size a direct buffer, then update(data, type) for each frame,
 * which copies the frame in and requests a draw. onDrawFrame on the GL thread uploads that buffer
 * as textures, and the shader samples RGB directly or converts NV21. The update methods, release
 * and onDrawFrame are synchronized, so a frame is not overwritten during its upload.
 */
package wp.gates.jly.common.faceCamera

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws camera frames on a GLSurfaceView with OpenGL ES 2: RGB888 frames (data type 1) or NV21
 * frames (data type 0), turned by the display orientation and mirrored on request.
 */
class GLFrameRenderer(private val view: GLSurfaceView) : GLSurfaceView.Renderer {
    private var width = 0
    private var height = 0
    private var dataType = 0
    private var orientation = 0
    private var mirror = false
    private var frame: ByteBuffer? = null
    private var program = 0
    private val textures = IntArray(2)
    /**
     * Clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right;
     * textureCoords gives texture corners in the same order.
     */
    private val vertices = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private var coords = floatBuffer(FloatArray(8))

    fun setResolution(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * Prepares for frames of this size and type.
     */
    @Synchronized
    fun update(width: Int, height: Int, dataType: Int) {
        setResolution(width, height)
        this.dataType = dataType
        // RGB888 takes 3 bytes per pixel and NV21 takes 1.5, so 640 by 480 needs 921600 or 460800
        // bytes.
        frame = ByteBuffer.allocateDirect(if (dataType == 1) width * height * 3 else width * height * 3 / 2)
    }

    fun setDisplayOrientation(orientation: Int) {
        this.orientation = orientation
    }

    fun displayMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    /**
     * Takes the next frame and asks for a draw.
     */
    @Synchronized
    fun update(data: ByteArray, dataType: Int) {
        val buffer = frame ?: return
        // A frame of another type than the prepared one is dropped, and a longer array is cut to
        // the buffer's capacity.
        if (dataType != this.dataType) return
        buffer.clear()
        buffer.put(data, 0, minOf(data.size, buffer.capacity()))
        buffer.flip()
        view.requestRender()
    }

    @Synchronized
    fun release() {
        // Once this is null, draws and incoming frames are ignored until update(width, height,
        // dataType) allocates again.
        frame = null
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glGenTextures(2, textures, 0)
        for (texture in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            // ES 2 allows textures whose sides are not powers of two, such as camera sizes, only
            // with clamp-to-edge and no mipmaps.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
        program = GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, shader(GLES20.GL_VERTEX_SHADER, VERTEX))
            GLES20.glAttachShader(it, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
            GLES20.glLinkProgram(it)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    @Synchronized
    override fun onDrawFrame(gl: GL10?) {
        val buffer = frame ?: return
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        // RGB rows are width times 3 bytes, which need not be a multiple of 4, so rows are read
        // with 1-byte alignment.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        if (dataType == 1) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, buffer.position(0))
        } else {
            // For NV21, the first width times height bytes are the Y plane, uploaded full size to
            // texture unit 0.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer.position(0))
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1])
            // The interleaved V,U bytes go to unit 1 as a half-size LUMINANCE_ALPHA texture, so
            // each texel holds V in r and U in a. For 640 by 480, this plane starts at byte 307200
            // and is 320 by 240 texels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, buffer.position(width * height))
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sY"), 0)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sVU"), 1)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "rgb"), dataType)
        // Rebuilt on each draw, so orientation and mirror changes show on the next frame.
        coords = floatBuffer(textureCoords())
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aCoord")
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, coords)
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * The frame's corners for the screen's bottom-left, bottom-right, top-left and top-right,
     * turned by the orientation and mirrored left to right.
     */
    private fun textureCoords(): FloatArray {
        var corners = listOf(0f to 1f, 1f to 1f, 0f to 0f, 1f to 0f)
        // Each turn moves the corners a quarter round. Orientation 90 gives (1,1), (1,0), (0,1),
        // (0,0), so the frame's bottom-right lands at the screen's bottom-left. Only whole steps
        // of 90 count, so 45 turns nothing.
        repeat((orientation / 90) % 4) { corners = listOf(corners[1], corners[3], corners[0], corners[2]) }
        if (mirror) corners = listOf(corners[1], corners[0], corners[3], corners[2])
        return corners.flatMap { listOf(it.first, it.second) }.toFloatArray()
    }

    private fun shader(type: Int, source: String) = GLES20.glCreateShader(type).also {
        GLES20.glShaderSource(it, source)
        GLES20.glCompileShader(it)
    }

    companion object {
        private fun floatBuffer(array: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(array.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(array).also { it.position(0) }

        private const val VERTEX = "attribute vec4 aPosition; attribute vec2 aCoord; varying vec2 vCoord;" +
                "void main() { gl_Position = aPosition; vCoord = aCoord; }"
        /**
         * Maps full-range YUV to RGB with the BT.601 factors, after centring V and U on 0.
         */
        private const val FRAGMENT = "precision mediump float; varying vec2 vCoord; uniform sampler2D sY; uniform sampler2D sVU; uniform int rgb;" +
                "void main() { if (rgb == 1) { gl_FragColor = texture2D(sY, vCoord); return; }" +
                " float y = texture2D(sY, vCoord).r; vec4 vu = texture2D(sVU, vCoord); float v = vu.r - 0.5; float u = vu.a - 0.5;" +
                " gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0); }"
    }
}
