/*
 * Runs background work on a single executor held in a static field and shared by every instance.
 * Results and cancellations reach the main thread through a main-looper Handler. Constructing an
 * instance replaces that executor, calling shutdownNow on the previous one, so an instance must
 * exist before submit is used. submit wraps a BackgroundTask so that compute runs on a pool thread
 * and onResult is posted to the main thread. The FutureTask's done hook maps cancellation or
 * interruption to onError followed by a posted onCancel.
 */
package com.quarivia.youhuigou.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncExecutor {

	private static final String TAG = AsyncExecutor.class.getSimpleName();

	private static ExecutorService executor;

	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	public AsyncExecutor() {
		this(null);
	}

	public AsyncExecutor(ExecutorService executorService) {
		if (executor != null) {
			AsyncExecutor.shutdown();
		}
		if (executorService == null) {
			executor = Executors.newCachedThreadPool();
		} else {
			executor = executorService;
		}
	}

	public synchronized static void shutdown() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
		executor = null;
	}

	/**
	 * done runs on whichever thread completes or cancels the future, and get there rethrows the
	 * outcome. A failure inside compute comes out as a RuntimeException thrown from done, not
	 * through any callback.
	 */
	public <T> FutureTask<T> submit(final BackgroundTask<T> task) {
		Callable<T> callable = new Callable<T>() {
			@Override
			public T call() throws Exception {
				final T result = task.compute();
				return postResult(task, result);
			}
		};

		@SuppressWarnings("unchecked")
		FutureTask<T> future = new FutureTask<T>(callable) {
			@Override
			protected void done() {
				try {
					get();
				} catch (InterruptedException e) {
					Log.e(TAG, String.valueOf(e.getMessage()));
					task.onError();
					postCancel(task);
					e.printStackTrace();
				} catch (ExecutionException e) {
					Log.e(TAG, e.getMessage());
					e.printStackTrace();
					throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
				} catch (CancellationException e) {
					task.onError();
					postCancel(task);
					Log.e(TAG, String.valueOf(e.getMessage()));
					e.printStackTrace();
				}
			}
		};
		executor.execute(future);
		return future;
	}

	private <T> T postResult(final BackgroundTask<T> task, final T result) {
		AsyncExecutor.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				task.onResult(result);
			}
		});
		return result;
	}

	private void postCancel(final BackgroundTask task) {
		AsyncExecutor.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				task.onCancel();
			}
		});
	}

	public <T> FutureTask<T> submit(final Callable<T> task) {
		FutureTask<T> future = new FutureTask<T>(task);
		executor.execute(future);
		return future;
	}

	/**
	 * 后台任务
	 */
	public static abstract class BackgroundTask<T> {

		public BackgroundTask() {
			super();
		}

		protected abstract T compute();

		protected void onResult(T result) {

		}

		protected void onCancel() {

		}

		protected void onError() {

		}

	}

}
