/*
 * Base for background tasks that talk to a back end. Errors passed to onError are first unwrapped
 * from ExecutionException, and back-end failures are then logged apart from other errors.
 */
package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import shared.ErrorLogger;

public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private boolean logErrors = true;

	public BackEndTask() {

	}

	/**
	 * Unwraps an {@link ExecutionException} and reports a
	 * {@link BackEndException} separately from other errors.
	 */
	@Override
	public void onError(Throwable error) {
		Throwable throwable = error;
		if (error instanceof ExecutionException) {
			throwable = error.getCause();
		}
		if (throwable instanceof BackEndException) {
			logBackEndException((BackEndException) throwable);
		} else {
			ErrorLogger.logError(throwable);
		}
	}

	public void logBackEndException(BackEndException e) {
		if (logErrors) {
			ErrorLogger.log(e, "An error at communicating to REST service: ");
		}
	}
	/**
	 * An IO failure that carries a numeric error code and a detail text, with the message built as
	 * "code; detail". For example, code 404 with detail "x" gives "404; x". The host-and-port
	 * constructor always sets the code to 1136.
	 */
	public static class BackEndException extends IOException {

		private static final long serialVersionUID = 3720441522555284487L;
		public final int errorCode;
		public final String detail;
		
		public BackEndException(String hostnamePort, Throwable e) {
			super(1136 + "; " + hostnamePort, e);
			this.errorCode = 1136;
			this.detail = hostnamePort;
		}
		
		public BackEndException(int errorCode, String detail) {
			super(errorCode + "; " + detail);
			this.errorCode = errorCode;
			this.detail = detail;
		}
	}
}
