/*
 * Resolves each intent in a list through IntentResolver and emits all results together as one list
 * in a single-item Observable, deferred until call() runs.
 */
package o;

import android.content.Context;
import android.content.Intent;

import com.pspdfkit.internal.ik;

import io.reactivex.Observable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class IntentCollector implements Callable {
    private Context context;
    private List intents;

    @Override
    public final Object call() {
        Context context = this.context;
        List list = this.intents;
        ik.a(context, "context");
        ik.a((Object) list, "intents");
        // Results are appended in input order; an empty intent list yields an Observable of an
        // empty list, not an empty Observable.
        AbstractCollection arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.addAll(IntentResolver.resolve(context, (Intent) it.next()));
        }
        Observable just = Observable.just(arrayList);
        return just;
    }

    public IntentCollector(Context context, List intents) {
        this.context = context;
        this.intents = intents;
    }
}
