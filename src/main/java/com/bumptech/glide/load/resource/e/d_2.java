/*
 * Turns a resource into a byte-array resource: it reads the ByteBuffer from the resource's d().c()
 * chain, passes it to a_2.a, and wraps the result in b_2. The options argument is ignored.
 */
package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.engine.u;
import com.bumptech.glide.load.h;

import java.nio.ByteBuffer;

public class d_2 implements e<com.bumptech.glide.load.resource.d.c_2, byte[]>
{
    public d_2()
    {
    }

    @Override
    public u<byte[]> a(u<com.bumptech.glide.load.resource.d.c_2> gifdrawableresource, h options)
    {
        ByteBuffer bytebuffer = gifdrawableresource.d().c();
        return new com.bumptech.glide.load.resource.a.b_2(com.bumptech.glide.g.a_2.a(bytebuffer));
    }
}
