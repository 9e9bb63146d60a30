package com.lantemex.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.lantemex.core.cache.disk.DiskCache;
import com.lantemex.core.cache.disk.impl.FileCountLimitedDiskCache;
import com.lantemex.core.cache.disk.impl.SizeLimitedDiskCache;
import com.lantemex.core.cache.disk.impl.UnlimitedDiskCache;
import com.lantemex.core.cache.disk.naming.FileNameGenerator;
import com.lantemex.core.cache.disk.naming.Md5FileNameGenerator;
import com.lantemex.core.cache.memory.MemoryCache;
import com.lantemex.core.cache.memory.impl.FuzzyKeyMemoryCache;
import com.lantemex.core.cache.memory.impl.LimitedMemoryCache;
import com.lantemex.core.cache.memory.impl.LruMemoryCache;
import com.lantemex.core.config.assist.KeyGeneratorFactory;
import com.lantemex.core.config.assist.QueueProcessingType;
import com.lantemex.core.config.cache.MemoryCacheAware;
import com.lantemex.core.config.cache.WeakReferenceMemoryCacheAware;
import com.lantemex.core.config.download.BaseImageDownloader;
import com.lantemex.core.config.download.ImageDownloader;
import com.lantemex.core.utils.StorageUtils;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * ImageLoader配置
 */
public final class ImageLoaderConfig {
	/** Default type of queue processing for tasks */
	public static final QueueProcessingType DEFAULT_QUEUE_PROCESSING_TYPE = QueueProcessingType.FIFO;

	Context context;

	int maxImageWidth = 0;
	int maxImageHeight = 0;
	int maxImageWidthForDisk = 0;
	int maxImageHeightForDisk = 0;
	Bitmap.CompressFormat compressFormat = null;
	int compressQuality = 0;

	Executor taskExecutor = null;
	Executor taskExecutorForCachedImages = null;
	boolean customExecutor = false;
	boolean customExecutorForCachedImages = false;

	/**
	 * These defaults apply only to executors that build creates: 3 threads at priority 4.
	 */
	int threadPoolSize = 3;
	int threadPriority = 4;
	private boolean denyCacheImageMultipleSizesInMemory = false;
	QueueProcessingType tasksProcessingType = DEFAULT_QUEUE_PROCESSING_TYPE;

	private int memoryCacheSize = 0;
	private int diskCacheSize = 0;
	private int diskCacheFileCount = 0;

	MemoryCache memoryCache = null;
	DiskCache diskCache = null;
	MemoryCacheAware memoryCacheAware;

	private FileNameGenerator diskCacheFileNameGenerator = null;
	ImageDownloader downloader = null;
	DisplayOptions defaultDisplayImageOptions = null;
	boolean weakMemoryCache = false;

	/**
	 * 调用该类前需要先调用该构造函数
	 * 
	 * @param context
	 */
	public ImageLoaderConfig(Context context) {
		// Only the application context is kept, so the config does not hold an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Sets the priority of the task threads to
	 * {@link Thread#NORM_PRIORITY} - 1.
	 */
	public final ImageLoaderConfig resetThreadPriority() {
		if (taskExecutor == null) {
			Executor cachedImagesExecutor = taskExecutorForCachedImages;
		}
		// Thread.NORM_PRIORITY is 5, so this sets 4, the same value as the default.
		this.threadPriority = Thread.NORM_PRIORITY - 1;
		return this;
	}

	/**
	 * Sets custom {@link FileNameGenerator file name generator} for cached
	 * images in disk cache.<br />
	 * It's used only if no disk cache has been set, when the default disk
	 * cache is created.
	 * <p>
	 * Default value - {@link Md5FileNameGenerator}.
	 * </p>
	 */
	public final ImageLoaderConfig setDiskCacheFileNameGenerator(
			FileNameGenerator fileNameGenerator) {
		DiskCache currentDiskCache = diskCache;
		// The generator is used only when build has to create the disk cache itself. A disk cache
		// that is already set keeps its own naming.
		diskCacheFileNameGenerator = fileNameGenerator;
		return this;
	}

	/**
	 * Sets custom {@link MemoryCache memory cache} for {@link Bitmap bitmaps}.<br
	 * />
	 * <b>NOTE:</b> If you set custom memory cache then the memory cache size
	 * will not be considered.
	 * <p>
	 * Default value - a memory cache limited to 1/8 of available app memory.
	 * </p>
	 */
	public final ImageLoaderConfig setMemoryCache(MemoryCache memoryCache) {
		int currentMemoryCacheSize = memoryCacheSize;
		// Once a memory cache is set, memoryCacheSize is ignored.
		this.memoryCache = memoryCache;
		return this;
	}

	/**
	 * Sets type of queue processing for tasks for loading and displaying images.
	 * <br />
	 * <b>NOTE:</b> Executors will be created only if custom Executors haven't
	 * been set.
	 * <p>
	 * Default value - {@link QueueProcessingType#FIFO FIFO}
	 */
	public final ImageLoaderConfig setTasksProcessingType(
			QueueProcessingType tasksProcessingType) {
		if (taskExecutor == null) {
			Executor cachedImagesExecutor = taskExecutorForCachedImages;
		}
		// This affects only executors that build creates. Executors that were set keep their own
		// queueing.
		this.tasksProcessingType = tasksProcessingType;
		return this;
	}

	/**
	 * The flag reaches WeakReferenceMemoryCacheAware only if no memoryCacheAware was set before
	 * build.
	 */
	public final ImageLoaderConfig enableWeakMemoryCache() {
		weakMemoryCache = true;
		return this;
	}

	/**
	 * Builds configured {@link ImageLoaderConfiguration} object
	 */
	public final ImageLoaderConfiguration build() {
		// build fills every unset component. An executor that is already non-null is marked custom
		// instead.
		if (taskExecutor == null) {
			taskExecutor = ExecutorFactory.createExecutor(threadPoolSize,
					threadPriority, tasksProcessingType);
		} else {
			customExecutor = true;
		}
		if (taskExecutorForCachedImages == null) {
			taskExecutorForCachedImages = ExecutorFactory.createExecutor(
					threadPoolSize, threadPriority, tasksProcessingType);
		} else {
			customExecutorForCachedImages = true;
		}
		if (diskCache == null) {
			if (diskCacheFileNameGenerator == null) {
				diskCacheFileNameGenerator = new Md5FileNameGenerator();
			}
			DiskCache createdDiskCache;
			// Precedence: a size limit wins over a file-count limit. With both at zero, an
			// unlimited cache is created in the general cache directory rather than the individual
			// one.
			if (diskCacheSize > 0) {
				File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
				createdDiskCache = new SizeLimitedDiskCache(cacheDir,
						diskCacheFileNameGenerator, diskCacheSize);
			} else if (diskCacheFileCount > 0) {
				File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
				createdDiskCache = new FileCountLimitedDiskCache(cacheDir,
						diskCacheFileNameGenerator, diskCacheFileCount);
			} else {
				File cacheDir = StorageUtils.getCacheDirectory(context);
				createdDiskCache = new UnlimitedDiskCache(cacheDir,
						diskCacheFileNameGenerator);
			}
			diskCache = createdDiskCache;
		}
		if (memoryCache == null) {
			int tempMemoryCacheSize = memoryCacheSize;
			// A size of 0 means one eighth of the maximum heap. For example, a 64 MB heap gives 8
			// MB.
			if (memoryCacheSize == 0) {
				tempMemoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
			}
			// API 9 and later get LruMemoryCache; older versions get LimitedMemoryCache.
			memoryCache = Build.VERSION.SDK_INT >= 9
					? new LruMemoryCache(tempMemoryCacheSize)
					: new LimitedMemoryCache(tempMemoryCacheSize);
		}
		// This wraps whatever cache is present, including a custom one.
		if (denyCacheImageMultipleSizesInMemory) {
			memoryCache = new FuzzyKeyMemoryCache(memoryCache,
					KeyGeneratorFactory.createKeyGenerator());
		}
		if (downloader == null) {
			downloader = new BaseImageDownloader(context);
		}
		if (memoryCacheAware == null) {
			memoryCacheAware = new WeakReferenceMemoryCacheAware(weakMemoryCache);
		}
		if (defaultDisplayImageOptions == null) {
			defaultDisplayImageOptions = new DisplayOptionsBuilder().build();
		}
		// Fields are not reset. A second build reuses the same executors, marks them custom, and
		// wraps the memory cache again when denyCacheImageMultipleSizesInMemory is set.
		return new ImageLoaderConfiguration(this);
	}
}
