/*
 * Builds styled, optionally clickable text from ordered segments and sets it on a TextView. Each
 * append records a segment's text, pixel size, color and optional click listener. applyTo joins
 * all the texts and applies the spans over each segment's character range in order.
 */
package com.obmeza.renchoubao.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class LinkTextBuilder {

	private class SpanSegment {
		public String text;
		public int textSize;
		public int color;
		public OnClickListener listener;
	}

	private List<SpanSegment> segments = new LinkedList<SpanSegment>();

	public LinkTextBuilder append(final String text, final int textSize,
			final int color) {
		// Null text is silently dropped, so it takes no range.
		if (text != null) {
			SpanSegment segment = new SpanSegment();
			segment.text = text;
			segment.textSize = textSize;
			segment.color = color;
			segments.add(segment);
		}
		return this;
	}

	public LinkTextBuilder append(final String text, final int textSize,
			final int color, final OnClickListener listener) {
		if (text != null) {
			SpanSegment segment = new SpanSegment();
			segment.text = text;
			segment.textSize = textSize;
			segment.color = color;
			segment.listener = listener;
			segments.add(segment);
		}
		return this;
	}

	public void applyTo(TextView textView) {
		StringBuilder textBuilder = new StringBuilder();
		for (SpanSegment segment : segments) {
			textBuilder.append(segment.text);
		}
		SpannableStringBuilder span = new SpannableStringBuilder(
				textBuilder);

		// offset tracks where each segment starts in the joined text; with the segments "Agree "
		// and "terms", the second covers [6, 11).
		int offset = 0;
		for (SpanSegment segment : segments) {
			if (segment.listener != null) {
				// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a segment's end join its spans.
				span.setSpan(new LinkSpan(segment.listener), offset,
						offset + segment.text.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			span.setSpan(new ForegroundColorSpan(segment.color), offset,
					offset + segment.text.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			span.setSpan(new AbsoluteSizeSpan(segment.textSize), offset,
					offset + segment.text.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			offset += segment.text.length();
		}

		// Without LinkMovementMethod, taps on the text never reach the LinkSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(span);

	}

	private static class LinkSpan extends ClickableSpan {

		private OnClickListener listener;

		public LinkSpan(OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			// A null listener is ignored, though applyTo only creates a LinkSpan for non-null
			// listeners.
			if (listener != null) {
				listener.onClick(widget);
			}
		}

		/**
		 * Not calling super skips ClickableSpan's default underline and link color, so the segment
		 * keeps its ForegroundColorSpan color.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// 此处可以定制字体的样式
		}

	}
}
