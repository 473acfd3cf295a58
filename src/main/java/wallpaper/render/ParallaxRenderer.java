/*
 * Draws a wallpaper as a stack of image layers with OpenGL ES 2.0, shifting each layer by its own
 * amount to give a parallax effect. The constructor takes each layer's path, movement direction
 * and speed divisor from the wallpaper. onSurfaceCreated builds the shader program and stores its
 * handles in static fields of TiledTexture. onSurfaceChanged sets up the per-layer projection and
 * marks the textures dirty. The next onDrawFrame then reloads every layer's bitmap before drawing.
 * setProgress and updateOffsets work out the zoom, the horizontal range and the camera distance,
 * and updateMovement turns two angles into per-layer offsets. A one-thread scheduler runs tickTask
 * at a fixed 16 ms rate between startTicking and cancelTicking or release.
 */
package wallpaper.render;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;

import app.tasks.BackgroundTask;
import app.ui.util.AppUtils;
import com.bumptech.glide.Glide;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import com.bumptech.glide.request.RequestOptions;
import glutil.GlLog;
import prefs.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class ParallaxRenderer implements GLSurfaceView.Renderer {

    public final Context appContext;

    public final FrameListener listener;

    /**
     * Z position of the look-at eye used in onDrawFrame; it is recalculated by updateOffsets from
     * movementAmount and aspectRatio.
     */
    public float cameraDistance;
    /**
     * Equals (zoomFactor - 1) * aspectRatio; onDrawFrame scales it for each layer by (1 - 2 *
     * layerFactors[i]).
     */
    public float horizontalOffsetRange;

    public float zoomFactor;
    public float movementAmount;
    
    /**
     * imageAspectRatio is width / height of the last bitmap given to cropToScreen; aspectRatio is
     * surface width / height from onSurfaceChanged.
     */
    public float imageAspectRatio;
    public float aspectRatio;
    
    public int surfaceHeight;
    
    public boolean usingDefaultWallpaper;
    /**
     * Set by onSurfaceChanged and cleared at the end of the reload loop in onDrawFrame.
     */
    public boolean texturesDirty;
    
    /**
     * Indexed by layer alongside layerPaths, but sized from separate wallpaper lists; if a list is
     * shorter than layerCount, updateMovement throws partway and its catch leaves the remaining
     * layers unchanged.
     */
    public float[] speedDivisions;
    public int[] movementDirections;
    public String[] layerPaths;
    public boolean isPreview;
    public int layerCount;

    public ScheduledFuture scheduledTick;
    public float speedScale;
    
    /**
     * Allocated zero-filled, one slot per layer; onDrawFrame reads layerFactors, layerBaseX and
     * layerBaseY to place each layer's camera.
     */
    public final float[] layerFactors;
    public final float[] layerBaseX;
    public final float[] layerBaseY;
    public final float[] layerMoveX;
    public final float[] layerMoveY;
    
    /**
     * modelMatrices holds the product projection × view that is passed to TiledTexture.draw, not a
     * model transform on its own.
     */
    public final float[][] modelMatrices;
    public final float[][] projectionMatrices;
    public final float[][] viewMatrices;
    
    public final TiledTexture[] layerTextures;

    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Raw deque with an initial capacity of 10 that grows as needed; setParallaxEnabled fills it
     * with delay values.
     */
    public final ArrayDeque delayQueue = new ArrayDeque(10);

    public float defaultDelay = 0.5f;

    public boolean parallaxEnabled = true;
    public int renderDelay = 3;

    public final BackgroundTask tickTask = new BackgroundTask(this, 3);

    /**
     * Writes the prefixed paths back into the array returned by getLayers; for example "bg.png"
     * becomes the category directory + "/bg.png", while a path that already contains the prefix is
     * kept. A movement or speed string that does not parse throws NumberFormatException out of the
     * constructor. layerCount comes from the layer list only.
     */
    public ParallaxRenderer(Context context, Wallpaper wallpaper, FrameListener listener, boolean isModePreview) {
        this.speedScale = 1.0F;
        this.layerCount = 0;
        this.appContext = context;
        this.listener = listener;
        this.isPreview = isModePreview;
        String[] layers = wallpaper.getLayers();
        
        String prefix = AppUtils.getCategoryDirectory(wallpaper.getImgId()) + "/";
        
        for(int i = 0; i < layers.length; i++) {
            String path = layers[i];
            if(!path.contains(prefix)) {
                path = prefix + path;
            }
            layers[i] = path;
        }
        
        String[] movementStrings = wallpaper.getMovements();
        int[] movements = new int[movementStrings.length];
        for(int i = 0; i < movementStrings.length; i++) {
            movements[i] = Integer.parseInt(movementStrings[i]);
        }
        
        String[] speedStrings = wallpaper.getSpeed_division();
        float[] speeds = new float[speedStrings.length];
        for(int i = 0; i < speedStrings.length; i++) {
            speeds[i] = Float.parseFloat(speedStrings[i]);
        }
        
        this.movementDirections = movements;
        this.layerPaths = layers;
        this.layerCount = layers.length;
        
        this.layerFactors = new float[this.layerCount];
        this.layerBaseX = new float[this.layerCount];
        this.layerBaseY = new float[this.layerCount];
        this.layerMoveX = new float[this.layerCount];
        this.layerMoveY = new float[this.layerCount];
        this.modelMatrices = new float[this.layerCount][16];
        this.projectionMatrices = new float[this.layerCount][16];
        this.viewMatrices = new float[this.layerCount][16];
        this.layerTextures = new TiledTexture[this.layerCount];
        this.speedDivisions = speeds;
    }

    public final Bitmap cropToScreen(Bitmap bitmap) {
        boolean shouldCrop = false;
        // currentTheme is a shared cache in which -1 means "not read yet"; the preference is read
        // once when a themed context exists, and a failed read leaves -1, which still counts as
        // cropping.
        if (MyWallsApplication.currentTheme == -1) {
            try {
                ContextThemeWrapper context = MyWallsApplication.themedContext;
                if (context != null) {
                    MyWallsApplication.currentTheme = AppPreferences.getInstance(context).preferences.getInt("fourk_resize_bitmap", -1);
                }
            } catch (Exception unused) {
            }
        }

        int theme = MyWallsApplication.currentTheme;
        if (theme == -1 || theme == 1) {
            shouldCrop = true;
        }

        if (!shouldCrop) {
            // updateOffsets still needs the image's aspect to zoom for home-screen scrolling.
            this.imageAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            return bitmap;
        }

        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        Log.i("CropBitmap", "CropBitmap:width : " + width + " :: Height:" + height);
        this.imageAspectRatio = width / height;

        // An image narrower than the screen keeps its full width and is cut to a centred band of
        // height width / aspectRatio. For example, 1000x2000 (0.5) on a 1080x1920 surface (0.5625)
        // gives about 1777 px, starting near y = 111. The result is scaled down only if it is
        // taller than 1.1 × surfaceHeight, which is 2112 here, so this one is kept as is. Each
        // bitmap that is replaced is recycled, so callers must not reuse the input after this
        // returns.
        if (this.imageAspectRatio < this.aspectRatio) {
            this.zoomFactor = 1.0f;
            float calcHeight = width / this.aspectRatio;
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, (int) (height - calcHeight) / 2, (int) width, (int) calcHeight);
            bitmap.recycle();
            if (((double) cropped.getHeight()) > ((double) this.surfaceHeight) * 1.1d) {
                double targetHeight = ((double) this.surfaceHeight) * 1.1d;
                Bitmap scaled = Bitmap.createScaledBitmap(cropped, (int) (((double) this.aspectRatio) * targetHeight), (int) targetHeight, true);
                cropped.recycle();
                return scaled;
            }
            return cropped;
        } else if (((double) bitmap.getHeight()) > ((double) this.surfaceHeight) * 1.1d) {
            double targetHeight2 = ((double) this.surfaceHeight) * 1.1d;
            Bitmap scaled2 = Bitmap.createScaledBitmap(bitmap, (int) (((double) this.imageAspectRatio) * targetHeight2), (int) targetHeight2, true);
            bitmap.recycle();
            return scaled2;
        } else {
            return bitmap;
        }
    }

	/**
	 * Zoom is capped at 1 + 1/(3 × speedScale). With speedScale 1 the cap is 1.333. On a 0.5625
	 * screen, an image with aspect 1.0 exceeds 0.75 and gets 1.333, which gives
	 * horizontalOffsetRange ≈ 0.1875. An image with aspect 0.6 gets 0.6/0.5625 ≈ 1.067.
	 */
	public final void updateOffsets() {
		if (speedScale > 0) {
			if (imageAspectRatio > (1 + 1.0f / (3 * speedScale)) * aspectRatio) {
				zoomFactor = 1 + 1.0f / (3 * speedScale);
			} else if (imageAspectRatio >= aspectRatio) {
				zoomFactor = imageAspectRatio / aspectRatio;
			} else {
				zoomFactor = 1;
			}
		} else {
			zoomFactor = 1;
		}

		horizontalOffsetRange = (zoomFactor - 1) * aspectRatio;

		// In portrait, for example, movementAmount 0.33 at aspect 0.5625 gives −1 + 0.587 ≈
		// −0.413, so a larger movementAmount brings the eye closer to the z = 0 plane.
		if(aspectRatio < 1) {
			cameraDistance = -1.0f + movementAmount / aspectRatio;
		} else {
			cameraDistance = -1.0f + movementAmount * aspectRatio;
		}
	}

	/**
	 * GLES calls need the GL context to be current, so this belongs on the renderer thread. Once
	 * the scheduler is shut down, a later startTicking is rejected by the executor.
	 */
	public final void release() {
		try {
			for (int index = 0; index < layerCount; index++) {
				TiledTexture texture = layerTextures[index];
				if (texture != null) {
					int[] ids = texture.textureIds;
					if (ids != null) {
						GLES20.glDeleteTextures(ids.length, ids, 0);
						GlLog.checkGlError("Destroy picture");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		cancelTicking();
		scheduler.shutdown();
	}

	public final void setProgress(int value) {
		// Maps progress linearly: 0 gives 0.03 and 100 gives 0.33.
		movementAmount = value * 0.003f + .03f;
		updateOffsets();
		listener.requestRender();
	}

	public final void setRenderDelay(int value) {
		Log.i("onProgressChanged","Renderrer delay: "+value);
		renderDelay = value;
	}

	/**
	 * Direction 0 follows the angle and any other value opposes it; the result is then divided by
	 * the layer's speed divisor. For example, angleX 0.5 rad, movementAmount 0.1 and divisor 2
	 * give sin(0.5) × 0.1 / 2 ≈ 0.024. A divisor of 0 produces an infinite or NaN offset rather
	 * than an exception.
	 */
	public final void updateMovement(float angleX, float angleY) {
		try {
			for (int index = 0; index < layerCount; index++) {

				int direction = movementDirections[index];
				float[] normalizedY = layerMoveY;
				float[] normalizedX = layerMoveX;

				if (direction == 0) {
					normalizedX[index] = (float) (Math.sin(angleX) * movementAmount);
					normalizedY[index] = (float) (Math.sin(angleY) * movementAmount);
				} else {
					float negativeMovementX = -(float) (Math.sin(angleX) * movementAmount);
					float negativeMovementY = -(float) (Math.sin(angleY) * movementAmount);

					normalizedX[index] = negativeMovementX;
					normalizedY[index] = negativeMovementY;
				}

				float divisorX = speedDivisions[index];
				float divisorY = speedDivisions[index];

				normalizedX[index] = normalizedX[index] / divisorX;
				normalizedY[index] = normalizedY[index] / divisorY;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setParallaxEnabled(boolean enabled) {
		parallaxEnabled = enabled;

		// Enabling appends defaultDelay behind any queued values, while disabling discards them
		// and leaves a single 0.5.
		if (parallaxEnabled) {
			delayQueue.offer(defaultDelay);
		} else {
			delayQueue.clear();
			delayQueue.offer(0.5f);
		}
	}

	public final void startTicking() {
		// Cancelling first means this method keeps at most one periodic tick; the first run starts
		// without delay.
		cancelTicking();
		scheduledTick = scheduler.scheduleAtFixedRate(tickTask, 0, 16, TimeUnit.MILLISECONDS);
	}
    
    public final void cancelTicking() {
        Future scheduled = scheduledTick;
        if(scheduled != null) {
            // Passing true interrupts a tick that is running; the future is not cleared, so
            // calling this again only re-cancels it.
            scheduled.cancel(true);
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        Bitmap bmp;
        Context context;
        InputStream inputStream;
        // Runs after each surface change so the bitmaps are re-cropped for the new size.
        if (texturesDirty) {
            context = this.appContext;
            for (int index = 0; index < this.layerCount; index++) {
                bmp = null;
                String path = this.layerPaths[index];

                Log.i("Fourk Wallpaper", "Fourk Wallpaper Path: IsPreview " + this.isPreview);
                Log.i("Fourk Wallpaper", "Fourk Wallpaper Path: loadTexture " + path);
                // Once the loading image has been used, this check skips loading, bmp stays null
                // and the loop breaks. As a result, only the first layer that fails receives the
                // loading image, and later reloads load nothing.
                if (!this.usingDefaultWallpaper) {

                    try {
                        if (!(path.contains("file://") ? true : false)) {
                            path = "file://" + path;
                        }

                        // Integer.MIN_VALUE is Glide's original-size marker, and with both caches
                        // off each reload reads the file again. get() blocks the GL thread until
                        // decoding finishes, and Errors such as running out of memory are caught
                        // along with Exceptions.
                        bmp = Glide.with(context).asBitmap().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(path).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        Log.i("Fourk Wallpaper", "FourkRenderer Bmp : Glide isPreview " + this.isPreview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e2) {
                        e2.printStackTrace();
                    }

                  if (bmp == null) {
                        File file = null;

                        try {
                            file = new File(path.replace("file://", ""));
                            Log.i("LoadFile", "FourK File: " + file.getAbsolutePath());
                            inputStream = new FileInputStream(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            inputStream = null;
                            Log.i("loadTexture()", "loadTexture:: Exceptions");
                        }

                        try {
                            bmp = BitmapFactory.decodeStream(inputStream);
                            Log.i("Fourk Wallpaper", "FourkRenderer Bmp : Decode isPreview " + this.isPreview);

                            try {
                                inputStream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                            Log.i("Fourk Wallpaper", "FourkRenderer Bmp : Decode isPreview " + this.isPreview);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Fall back to the bundled loading image
                    if (bmp == null) {
                        this.usingDefaultWallpaper = true;

                        try {
                            inputStream = context.getAssets().open("ic_loading_.webp");
                        } catch (Exception unused) {
                            inputStream = null;
                        }
                        try {
                            bmp = BitmapFactory.decodeStream(inputStream);

                            try {
                                inputStream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bmp = null;
                        }
                    }
                }
                
                Log.i("loadTexture()", "loadTexture:: isDefaultWallpaper:" + this.usingDefaultWallpaper);
                
                // A layer without a bitmap stops loading of the remaining layers
                if (bmp == null) {
                    break;
                }

                // The old GL texture is deleted and its slot cleared before the new one is built,
                // so a failed build leaves this layer undrawn.
                TiledTexture[] textures = this.layerTextures;
                if (textures != null) {
                    TiledTexture texture = textures[index];
                    if (texture != null) {
                        int[] ids = texture.textureIds;
                        if (ids != null) {
                            GLES20.glDeleteTextures(ids.length, ids, 0);
                            GlLog.checkGlError("Destroy picture");
                        }
                        textures[index] = null;
                    }
                }

                try {
                    // cropToScreen recycles bmp whenever it returns a different bitmap.
                    TiledTexture newTexture = new TiledTexture(cropToScreen(bmp));
                    this.layerTextures[index] = newTexture;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
					e.printStackTrace();
					
					// The analytics event carries only the part of the path after the last "/".
					String fileName = path;
					try {
                    	fileName = path.substring(path.lastIndexOf("/") + 1);
                	} catch (Exception e2) {
                		e2.printStackTrace();
                	}

					try {
                    	if(!AppUtils.isEmptyOrNull(fileName)) {
                    		AppUtils.logEvent("FourK Wallpaper Screen", "FourK Error", fileName);
                    	}
                	} catch (Exception e2) {
                		e2.printStackTrace();
                	}
                }
				
				// Runs after every layer, so the final zoom and range come from the
				// imageAspectRatio of the last layer loaded.
				updateOffsets();
				System.gc();
            }

            Log.d("FourKLiveWallpaperRenderer", "loadTexture");

            this.texturesDirty = false;
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        for (int index = 0; index < this.layerCount; index++) {
            // For example, a factor of 0 shifts the layer by +range, 0.5 leaves it centred and 1
            // shifts it by −range.
            float horizontalOffset = this.horizontalOffsetRange * ((this.layerFactors[index] * -2.0F) + 1.0F);
            float posX = this.layerBaseX[index] + horizontalOffset;
            float posY = this.layerBaseY[index];

            // The eye sits at (posX, posY, cameraDistance) and looks straight at (posX, posY, 0)
            // with +Y up, so changing posX pans the layer rather than rotating it.
            Matrix.setLookAtM(this.viewMatrices[index], 0, posX, posY, this.cameraDistance, posX, posY, 0.0F, 0.0F, 1.0F, 0.0F);
            Matrix.multiplyMM(this.modelMatrices[index], 0, this.projectionMatrices[index], 0, this.viewMatrices[index], 0);

            TiledTexture[] textures = this.layerTextures;
            if (textures != null) {
            	try {
            		TiledTexture texture = textures[index];
            		if (texture != null) {
            			texture.draw(this.modelMatrices[index]);
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
        }

    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps aspectRatio finite when the surface reports a height of 0.
        int safeHeight = height == 0 ? 1 : height;
        
        this.aspectRatio = ((float) width) / ((float) safeHeight);
        this.surfaceHeight = safeHeight;
        
        GLES20.glViewport(0, 0, width, safeHeight);
        
        for (int index = 0; index < this.layerCount; index++) {
            float leftX = -0.1f * this.aspectRatio;
            float rightX = 0.1f * this.aspectRatio;
            
            // Every layer gets the same frustum: ±0.1 × aspect wide, ±0.1 tall, with near 0.1 and
            // far 2.0.
            Matrix.frustumM(this.projectionMatrices[index], 0, leftX, rightX, -0.1f, 0.1f, 0.1f, 2.0f);
        }
        
        this.texturesDirty = true;
        this.listener.requestRender();
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Colour uses standard source-over alpha blending, while the destination alpha channel
        // adds source and destination alpha.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        int vertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String vertexCode = "uniform mat4 uMVPMatrix;" + 
							"attribute vec4 aPosition;" + 
							"attribute vec2 aTexCoords;" + 
							"varying vec2 vTexCoords;" + 
							"void main(){" + 
							"  vTexCoords = aTexCoords;" + 
							"  gl_Position = uMVPMatrix * aPosition;" + 
							"}";
		
		GLES20.glShaderSource(vertexShaderHandle, vertexCode);
		GLES20.glCompileShader(vertexShaderHandle);
		GlLog.checkGlError("glCompileShader");
		
		int fragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		
		String fragmentCode = "precision mediump float;"  + 
							"uniform sampler2D uTexture;"  + 
							"varying vec2 vTexCoords;"  + 
							"void main(){"  + 
							"  gl_FragColor = texture2D(uTexture, vTexCoords);"  + 
							"}";
		
		GLES20.glShaderSource(fragmentShaderHandle, fragmentCode);
		GLES20.glCompileShader(fragmentShaderHandle);
		GlLog.checkGlError("glCompileShader");
		
		int programHandle = GLES20.glCreateProgram();
		GlLog.checkGlError("glCreateProgram");
		
		GLES20.glAttachShader(programHandle, vertexShaderHandle);
		GLES20.glAttachShader(programHandle, fragmentShaderHandle);
		
		GLES20.glLinkProgram(programHandle);
		GlLog.checkGlError("glLinkProgram");
		
		// Deleting the attached shaders after linking only flags them; GL frees them together with
		// the program.
		GLES20.glDeleteShader(vertexShaderHandle);
		GLES20.glDeleteShader(fragmentShaderHandle);
		
		// These static handles are shared by every TiledTexture, so drawing works only after this
		// method has run on the current context.
		TiledTexture.programHandle = programHandle;
		TiledTexture.positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");
		TiledTexture.texCoordHandle = GLES20.glGetAttribLocation(TiledTexture.programHandle, "aTexCoords");
		TiledTexture.matrixHandle = GLES20.glGetUniformLocation(TiledTexture.programHandle, "uMVPMatrix");
		TiledTexture.textureHandle = GLES20.glGetUniformLocation(TiledTexture.programHandle, "uTexture");
		
		int[] maxTextureSize = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		
		int texSize = maxTextureSize[0];
		// Each tile is as large as the GPU's maximum texture size.
		TiledTexture.TILE_SIZE = texSize;
    }
}
