/*
 * Builds a set of provider objects from an application Context and exposes two of them. The nested
 * builder stores the context; its a() checks it with a.a.e.a against Context.class and passes it
 * to the private constructor. The constructor runs a(Context) once to fill every field. b() and
 * c() then call d() on l_2 and f_3.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.a.ac;
import com.google.android.datatransport.runtime.scheduling.a.ai;

import java.util.concurrent.Executor;

final class d_2 extends r {
    private javax.a.a_2<Executor> a_5;
    private javax.a.a_2<Context> b;
    private javax.a.a_2 c;
    private javax.a.a_2 d;
    private javax.a.a_2 e_3;
    private javax.a.a_2<com.google.android.datatransport.runtime.scheduling.a.j> f_3;
    private javax.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.g> g_3;
    private javax.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.s> h_3;
    private javax.a.a_2<com.google.android.datatransport.runtime.scheduling.a_2> i_3;
    private javax.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.h> j_3;
    private javax.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.o> k;
    private javax.a.a_2<q> l_2;

    public static r.a_2 a() {
        return new d_2.a_2();
    }

    private d_2(Context context) {
        a(context);
    }

    /**
     * A context must be supplied through b or a before a() is called. a() checks the stored value
     * first and only then constructs d_2.
     */
    private static final class a_2 implements r.a_2 {
        private Context a_5;

        @Override
        public r.a_2 b(Context context) {
            return a(context);
        }

        public d_2.a_2 a(Context context) {
            this.a_5 = a.a.e.a(context);
            return this;
        }

        @Override
        public r a() {
            a.a.e.a(this.a_5, Context.class);
            return new d_2(this.a_5);
        }
    }

    /**
     * Each assignment reads fields set on earlier lines. Moving a line above a field it uses would
     * pass null into the factory call.
     */
    private void a(Context context) {
        this.a_5 = a.a.a_2.a(j.b());
        this.b = a.a.c_2.a(context);
        this.c = com.google.android.datatransport.runtime.backends.j.a(this.b, com.google.android.datatransport.runtime.c.c_2.b(), com.google.android.datatransport.runtime.c.d_2.b());
        this.d = a.a.a_2.a(com.google.android.datatransport.runtime.backends.l.a(this.b, this.c));
        this.e_3 = ai.a(this.b, com.google.android.datatransport.runtime.scheduling.a.f.b(), com.google.android.datatransport.runtime.scheduling.a.g.b());
        // f_3 is passed to the factories for h_3, i_3, j_3 and k, sometimes more than once and as
        // a raw type through casts. Those objects therefore all read from this same field.
        this.f_3 = a.a.a_2.a(ac.a(com.google.android.datatransport.runtime.c.c_2.b(), com.google.android.datatransport.runtime.c.d_2.b(), com.google.android.datatransport.runtime.scheduling.a.h.b(), this.e_3));
        this.g_3 = com.google.android.datatransport.runtime.scheduling.g.a(com.google.android.datatransport.runtime.c.c_2.b());
        this.h_3 = com.google.android.datatransport.runtime.scheduling.i.a(this.b, (javax.a.a_2) this.f_3, this.g_3, com.google.android.datatransport.runtime.c.d_2.b());
        this.i_3 = com.google.android.datatransport.runtime.scheduling.d_2.a(this.a_5, this.d, this.h_3, (javax.a.a_2) this.f_3, (javax.a.a_2) this.f_3);
        this.j_3 = com.google.android.datatransport.runtime.scheduling.jobscheduling.n.a(this.b, this.d, (javax.a.a_2) this.f_3, this.h_3, this.a_5, (javax.a.a_2) this.f_3, com.google.android.datatransport.runtime.c.c_2.b());
        this.k = com.google.android.datatransport.runtime.scheduling.jobscheduling.r.a(this.a_5, (javax.a.a_2) this.f_3, this.h_3, (javax.a.a_2) this.f_3);
        // l_2 takes i_3, j_3 and k, so it has to be assigned last.
        this.l_2 = a.a.a_2.a(s.a(com.google.android.datatransport.runtime.c.c_2.b(), com.google.android.datatransport.runtime.c.d_2.b(), (javax.a.a_2) this.i_3, this.j_3, this.k));
    }

    @Override
    q b() {
        // b() reads through l_2, and c() below reads through f_3. Both fields are filled in the
        // constructor, so they are set before either method can run.
        return this.l_2.d();
    }

    @Override
    com.google.android.datatransport.runtime.scheduling.a.c_2 c() {
        return this.f_3.d();
    }
}
