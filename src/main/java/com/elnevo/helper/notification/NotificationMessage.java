package com.elnevo.helper.notification;

import java.io.Serializable;

/**
 * One message for NotificationService: its text, and the mark in epoch milliseconds after which
 * it is shown.
 */
public class NotificationMessage implements Serializable {
	/**
	 * The fixed id keeps serialized messages readable while the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String message;
	private long mark;

	public NotificationMessage(String message, long mark) {
		this.message = message;
		this.mark = mark;
	}

	public String getMessage() {
		return message;
	}

	public long getMark() {
		return mark;
	}
}
