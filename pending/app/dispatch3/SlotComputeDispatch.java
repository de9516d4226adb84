/*
 * Bundles several single-method interfaces around one captured int value, so one object can act as
 * a slot computer, nullability accessor, event invoker, value mapper or slot source. Every method
 * except invoke ignores the index field and simply passes value along; invoke reads index to
 * decide which receiving method gets the value.
 */
package app.dispatch3;

import io.legado.app.service.HttpReadAloudService;

import app.readaloud.IntSink;
import app.readaloud.ReadAloudParam;

import app.audio2.IndexValue;

import app.mapper.ValueMapper;

import app.event.EventInvoker;

import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.CompoundOperationMap;
import org.htmlunit.corejs.javascript.NullabilityDetector;
import org.htmlunit.corejs.javascript.Slot;
import org.htmlunit.corejs.javascript.SlotMap;
import org.htmlunit.corejs.javascript.SlotMapOwner;

import app.slot.SlotHolder;
import app.slot.SlotResult;
import app.slot.SlotSource;

import app.receiver.IntReceiver;
import app.receiver.SlotOwner;

public final class SlotComputeDispatch implements SlotMap.SlotComputer, NullabilityDetector.NullabilityAccessor, EventInvoker, ValueMapper, SlotSource {
    public final int index;
    public final int value;

    /**
     * Keeps classOuterScopeId as value and fixes index at 5, which invoke handles through its
     * default branch by calling IntReceiver.receive.
     */
    public SlotComputeDispatch(SlotOwner owner, int classOuterScopeId, ReadAloudParam list, ReadAloudParam extenalOn) {
        this.index = 5;
        this.value = classOuterScopeId;
    }

    @Override
    public final Slot compute(Object key, int index, Slot existing, CompoundOperationMap operation, SlotMapOwner source) {
        return BaseFunction.t(this.value, key, index, existing, operation, source);
    }

    @Override
    public final Object apply(Object integer) {
        Integer sink = (Integer) integer;
        // The mapped result is the stored int, boxed, whatever Integer arrives.
        return Integer.valueOf(this.value);
    }

    @Override
    public final boolean isNullable(int index) {
        return NullabilityDetector.NullabilityAccessor.e(this.value, index);
    }

    @Override
    public void invoke(Object object) {
        // Indexes 2 and 3 cast to IntSink and anything else to IntReceiver, so the object passed
        // must match the index chosen at construction.
        switch (this.index) {
            case 2: ((IntSink) object).receivePrimary(this.value);
                break;
            case 3: ((IntSink) object).receiveSecondary(this.value);
                break;
            default: ((IntReceiver) object).receive(this.value);
        }
    }

    @Override
    public SlotResult get() {
        // reading the field makes sure the service class is initialised
        int i = HttpReadAloudService.classInitMarker;
        // Builds a new SlotHolder around a new IndexValue on each call, so every caller gets a
        // fresh result object.
        return new SlotHolder(new IndexValue(this.value));
    }

    public SlotComputeDispatch(int value, int index) {
        this.index = index;
        this.value = value;
    }
}
