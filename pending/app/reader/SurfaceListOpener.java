/*
 * Serves two separate jobs over one shared list, surfaces. As an async transform, apply checks a
 * list of capture surfaces and either returns a failed future or passes the list on unchanged.
 * When an entry is null, apply reports the CaptureSurface at the same position in surfaces, so
 * that list must line up index for index with the input. As a syntax visitor, visit scans variable
 * declarations and appends IntSpan ranges to the same list. Neither method needs the other to run
 * first.
 */
package app.reader;

import androidx.camera.core.impl.DeferrableSurface$SurfaceClosedException;

import ast.AstVisitor;
import ast.CallNode;
import ast.Identifier;
import ast.NewNode;
import ast.ObjectLiteralNode;
import ast.PropertyNode;
import ast.StringNode;
import ast.SyntaxNode;
import ast.VariableNode;

import capture.CaptureSessionBase;

import app.future.ObservableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lang.NotificationFactory;

import logging.Logger;

import ranges.RangeUtils;

import spans.IntSpan;

import surface.CaptureSurface;

import tasks.AsyncTransform;
import tasks.FailedFuture;
import tasks.ImmediateFutures;

public final class SurfaceListOpener implements AstVisitor, AsyncTransform {
	/**
	 * Read by position in apply and appended to in visit. The constructor keeps the caller's list
	 * itself, so the caller sees every range that visit adds.
	 */
	public final ArrayList surfaces;

	public SurfaceListOpener(ArrayList surfaces) {
		this.surfaces = surfaces;
	}

	@Override
	public ObservableFuture apply(Object obj) {
		List captureSurfaces = (List)obj;
		Objects.toString(captureSurfaces);

		Logger.isLoggable(3, "SyncCaptureSessionBase");
		// An empty list fails at once, before any null check.
		if (captureSurfaces.isEmpty()) {
			IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Unable to open capture session without surfaces");
			return new FailedFuture(illegalArgumentException, 1);
		}
		Object nullSurface = null;
		// Only the first null is reported. For example, the input [a, null, null] gives index 1,
		// so the exception names surfaces.get(1).
		if (captureSurfaces.contains(nullSurface)) {
			int nullIdx = captureSurfaces.indexOf(nullSurface);

			// Requires surfaces to hold a CaptureSurface at this index. A shorter list, or another
			// element type, throws here instead of returning a failed future.
			CaptureSurface surface = (CaptureSurface) surfaces.get(nullIdx);
			DeferrableSurface$SurfaceClosedException closedException = new DeferrableSurface$SurfaceClosedException("Surface closed", surface);
			return new FailedFuture(closedException, 1);
		}
		// When the list is neither empty nor holds a null, the same list is handed on in an
		// already completed future.
		return ImmediateFutures.of(captureSurfaces);
	}

	// Collects the source ranges of "lastUpdateTime" properties that are set to the current time
	// inside a "config" or "source" object literal.
	@Override
	public boolean visit(SyntaxNode node) {
	// Nodes other than variable declarations are skipped, yet still return true, like every other
	// path of this method.
	VariableNode variable = node instanceof VariableNode ? (VariableNode) node : null;

	if (variable == null) {
		return true;
	}
	SyntaxNode target = variable.target;
	// Any target that is not a plain Identifier leaves variableName null.
	Identifier identifier = target instanceof Identifier ? (Identifier) target : null;

	String variableName;
	if (identifier != null) {
		variableName = identifier.name;
	} else {
		variableName = null;
	}
	SyntaxNode initializer = variable.initializer;
	ObjectLiteralNode objectLiteral = initializer instanceof ObjectLiteralNode ? (ObjectLiteralNode) initializer : null;

	// A variable that carries a comment is left alone, whatever its name or value.
	if (variable.getComment() != null) return true;
	// Only variables named exactly config or source and initialised with an object literal go on.
	// For example, var config = {...} passes but var config = make() does not.
	if (!(NotificationFactory.areEqual(variableName, "config") || NotificationFactory.areEqual(variableName, "source")) || objectLiteral == null) {
		return true;
	}
	Iterable list = objectLiteral.elements;
	// A null element list is replaced, so the loop below never iterates over null.
	if (list == null) {
		list = ObjectLiteralNode.NO_ELEMENTS;
	}
	list.getClass();
	ArrayList filtered = new ArrayList();
	// Elements that are not PropertyNode are dropped before the check loop.
	for(Object e : list) {
		if (e instanceof PropertyNode) {
			filtered.add(e);
		}
	}
	for (PropertyNode property : (ArrayList<PropertyNode>) filtered) {
		SyntaxNode key = property.key;
		// Accepts both a bare lastUpdateTime key and a quoted "lastUpdateTime" key. Any other key
		// kind leaves objectName null.
		String objectName = key instanceof Identifier ? ((Identifier) key).name : key instanceof StringNode ? ((StringNode) key).value : null;
		SyntaxNode value = property.value;
		int setNow = 0;
		// Any new expression counts, whatever it constructs and whatever its arguments.
		if (value instanceof NewNode) {
			setNow = 1;
		} else	if (value instanceof CallNode) {
			CallNode call = (CallNode) value;
			List arguments = call.arguments;
			if (arguments == null) {
				arguments = CallNode.NO_ARGUMENTS;
			}
			// A call counts only if it has no arguments and its callee prints exactly as Date.now.
			// So Date.now() matches, but Date.now(x) does not.
			if (arguments.isEmpty() && NotificationFactory.areEqual(call.target.toSource(0), "Date.now")) {
				setNow = 1;
			}
		}
		if (NotificationFactory.areEqual(objectName, "lastUpdateTime") && setNow != 0) {
			// The span runs from the value's absolute start to that start plus its length. A value
			// at offset 120 with length 10 gives 120 until 130. Only the value is covered, not the
			// key.
			IntSpan intRange = RangeUtils.until(value.getAbsolutePosition(), value.getAbsolutePosition() + value.length);
			this.surfaces.add(intRange);
		}
	}
	return true;
	}

	/**
	 * Stores only the list, which gives the same result as the one-argument constructor.
	 */
	public SurfaceListOpener(CaptureSessionBase session, ArrayList spuriousTimesList) {
		this.surfaces = spuriousTimesList;
	}
}
