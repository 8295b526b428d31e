package app.ui.fourd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.utils.AppUtils;

/**
 * GLES 2 renderer of the 4D and 4K parallax wallpapers. It draws a stack of image layers, first
 * at the back, each scaled to cover the screen plus a margin of range percent, and shifts them
 * by the device tilt so that the stack seems to have depth.
 * <p>
 * Per layer: movements[i] picks the axes it follows (0 both, 1 horizontal only, 2 vertical
 * only) and speedDivisions[i] divides its shift (2 moves half as far, a negative value moves the
 * other way). A layer is a file path, or "intro_" plus a drawable resource id.
 */
public class WallpaperRenderer implements GLSurfaceView.Renderer {

    /** Asked for one more frame whenever the picture has to change. */
    public interface RendererListener {
        void requestRender();
    }

    /** One layer that follows the tilt on both axes at full shift (used for a single 4K image). */
    public static final int[] DEFAULT_FOLDER_IDS = {0};
    public static final float[] DEFAULT_TRANSITIONS = {1f};

    /** Tilt in radians that gives the full shift. */
    public static final float FULL_TILT = (float) (Math.PI / 4);

    public Context context;
    public RendererListener callback;

    public String[] layers;
    public int[] movements;
    public float[] speedDivisions;
    public int layerCount;
    /** False while the layer sources are being replaced; nothing is drawn until textures load. */
    public volatile boolean layersLoaded;
    /** False when the textures must be (re)loaded from layers on the next frame. */
    public volatile boolean texturesLoaded;

    /** When set, launcher offsets are queued and played back one per frame. */
    public boolean queueOffsets;
    public final Queue<Float> offsetQueue = new ConcurrentLinkedQueue<>();
    public volatile float xOffset = 0.5f;
    public float xOffsetStep;

    public int range = 10;
    public int speed = 1;
    public boolean scrollEnabled;
    public boolean defaultPicture;
    public volatile boolean paused = true;
    public volatile boolean released;

    private volatile float targetX;
    private volatile float targetY;
    private float tiltX;
    private float tiltY;
    private float scrollX = 0.5f;
    private int viewWidth = 1;
    private int viewHeight = 1;
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int scaleHandle;
    private int offsetHandle;
    private int textureHandle;
    private int[] textures = new int[0];
    private int[] textureWidths = new int[0];
    private int[] textureHeights = new int[0];
    private FloatBuffer quad;

    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "uniform vec2 uScale;\n"
                    + "uniform vec2 uOffset;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "  gl_Position = vec4(aPosition * uScale + uOffset, 0.0, 1.0);\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    /** The layers of a 4D wallpaper; names without a folder get the wallpaper's 4D folder. */
    public WallpaperRenderer(Context context, PkgFourDWalls wall, RendererListener callback, boolean preview) {
        this(context, toMovements(wall), toLayerPaths(wall), toSpeedDivisions(wall), callback, preview);
    }

    public WallpaperRenderer(Context context, int[] movements, String[] layers, float[] speedDivisions,
                             RendererListener callback, boolean preview) {
        this.context = context;
        this.movements = movements;
        this.layers = layers;
        this.speedDivisions = speedDivisions;
        this.layerCount = layers.length;
        this.callback = callback;
        float[] vertices = {
                // x, y, s, t: bitmap row 0 is the top of the quad
                -1f, -1f, 0f, 1f,
                1f, -1f, 1f, 1f,
                -1f, 1f, 0f, 0f,
                1f, 1f, 1f, 0f};
        quad = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(vertices).position(0);
    }

    /**
     * Rewrites the model's layer names in place to full paths (the detail screen deletes exactly
     * these paths), the same way the 4D service does when the saved wallpaper changes.
     */
    public static String[] toLayerPaths(PkgFourDWalls wall) {
        String[] names = wall.getLayers();
        if (names == null) {
            return new String[0];
        }
        String folder = AppUtils.getFourDFolderPath(wall.getImgId()) + "/";
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && !names[i].startsWith("intro_") && !names[i].contains(folder)) {
                names[i] = folder + names[i];
            }
        }
        return names;
    }

    public static int[] toMovements(PkgFourDWalls wall) {
        String[] values = wall.getMovements();
        int[] result = new int[values == null ? 0 : values.length];
        for (int i = 0; i < result.length; i++) {
            try {
                result[i] = Integer.parseInt(values[i].trim());
            } catch (Exception e) {
                result[i] = 0;
            }
        }
        return result;
    }

    public static float[] toSpeedDivisions(PkgFourDWalls wall) {
        String[] values = wall.getSpeed_division();
        float[] result = new float[values == null ? 0 : values.length];
        for (int i = 0; i < result.length; i++) {
            try {
                result[i] = Float.parseFloat(values[i].trim());
            } catch (Exception e) {
                result[i] = 1f;
            }
        }
        return result;
    }

    public Context getContext() {
        return context;
    }

    /** Tilt in radians, x then y; 0, 0 is the centre. */
    public void setTilt(float x, float y) {
        targetX = Math.max(-1f, Math.min(1f, x / FULL_TILT));
        targetY = Math.max(-1f, Math.min(1f, y / FULL_TILT));
        requestFrame();
    }

    /** Margin around the picture, in percent of the screen, that the tilt may reveal. */
    public void setRange(int range) {
        this.range = Math.max(0, range);
        requestFrame();
    }

    /** How fast the picture follows the tilt: 1 is the smoothest, 20 and above follow at once. */
    public void setDelay(int speed) {
        this.speed = Math.max(1, speed);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        requestFrame();
    }

    /** While set, the layers stay centred and the tilt is ignored. */
    public void setDefaultPicture(boolean defaultPicture) {
        this.defaultPicture = defaultPicture;
        requestFrame();
    }

    public void onOffsetStepChanged() {
        requestFrame();
    }

    public void resume() {
        paused = false;
        requestFrame();
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        released = true;
        paused = true;
        offsetQueue.clear();
    }

    private void requestFrame() {
        RendererListener listener = callback;
        if (!paused && !released && listener != null) {
            listener.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        program = buildProgram();
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        scaleHandle = GLES20.glGetUniformLocation(program, "uScale");
        offsetHandle = GLES20.glGetUniformLocation(program, "uOffset");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Android bitmaps are premultiplied.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // A new surface has a new context: the old texture names are gone.
        textures = new int[0];
        texturesLoaded = false;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = Math.max(1, width);
        viewHeight = Math.max(1, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (!texturesLoaded) {
            loadTextures();
        }
        float follow = Math.min(1f, speed / 20f);
        float goalX = defaultPicture ? 0f : targetX;
        float goalY = defaultPicture ? 0f : targetY;
        tiltX += (goalX - tiltX) * follow;
        tiltY += (goalY - tiltY) * follow;
        Float queued = offsetQueue.poll();
        float goalScroll = scrollEnabled ? (queueOffsets && queued != null ? queued : xOffset) : 0.5f;
        scrollX += (goalScroll - scrollX) * follow;

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (layersLoaded && program != 0) {
            drawLayers();
        }

        boolean moving = Math.abs(goalX - tiltX) > 0.001f || Math.abs(goalY - tiltY) > 0.001f
                || Math.abs(goalScroll - scrollX) > 0.001f || !offsetQueue.isEmpty();
        if (moving) {
            requestFrame();
        }
    }

    private void drawLayers() {
        int[] names = textures;
        int[] moves = movements;
        float[] divisions = speedDivisions;
        float margin = range / 100f;
        GLES20.glUseProgram(program);
        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureHandle, 0);
        float viewAspect = viewWidth / (float) viewHeight;
        for (int i = 0; i < names.length; i++) {
            if (names[i] == 0) {
                continue;
            }
            float imageAspect = textureWidths[i] / (float) Math.max(1, textureHeights[i]);
            // Cover the screen, then grow by the margin so a shift shows no edge.
            float scaleX = imageAspect > viewAspect ? imageAspect / viewAspect : 1f;
            float scaleY = imageAspect > viewAspect ? 1f : viewAspect / imageAspect;
            scaleX *= 1f + margin;
            scaleY *= 1f + margin;
            int move = moves != null && i < moves.length ? moves[i] : 0;
            float division = divisions != null && i < divisions.length && divisions[i] != 0f ? divisions[i] : 1f;
            float dx = move == 2 ? 0f : tiltX * margin / division;
            float dy = move == 1 ? 0f : -tiltY * margin / division;
            if (scrollEnabled) {
                dx += (0.5f - scrollX) * 2f * margin;
            }
            dx = Math.max(1f - scaleX, Math.min(scaleX - 1f, dx));
            dy = Math.max(1f - scaleY, Math.min(scaleY - 1f, dy));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, names[i]);
            GLES20.glUniform2f(scaleHandle, scaleX, scaleY);
            GLES20.glUniform2f(offsetHandle, dx, dy);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    private void loadTextures() {
        String[] sources = layers;
        if (textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
        int count = sources == null ? 0 : Math.min(layerCount, sources.length);
        int[] names = new int[count];
        int[] widths = new int[count];
        int[] heights = new int[count];
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = decode(sources[i]);
            if (bitmap == null) {
                continue;
            }
            int[] name = new int[1];
            GLES20.glGenTextures(1, name, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, name[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            names[i] = name[0];
            widths[i] = bitmap.getWidth();
            heights[i] = bitmap.getHeight();
            bitmap.recycle();
        }
        textures = names;
        textureWidths = widths;
        textureHeights = heights;
        // Sources swapped while loading are picked up on the next frame.
        if (sources == layers) {
            texturesLoaded = true;
            layersLoaded = true;
        }
    }

    /** Decodes a layer, sampled down so that its longer side stays within 2048 pixels. */
    private Bitmap decode(String source) {
        if (source == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            int resId = 0;
            if (source.startsWith("intro_")) {
                resId = Integer.parseInt(source.substring("intro_".length()));
                BitmapFactory.decodeResource(context.getResources(), resId, options);
            } else {
                BitmapFactory.decodeFile(source, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 2048) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId, options)
                    : BitmapFactory.decodeFile(source, options);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    private static int buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int id = GLES20.glCreateProgram();
        GLES20.glAttachShader(id, vertex);
        GLES20.glAttachShader(id, fragment);
        GLES20.glLinkProgram(id);
        return id;
    }

    private static int compile(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
