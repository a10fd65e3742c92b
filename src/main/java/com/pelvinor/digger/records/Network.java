/*
 * Registers the message classes with an endpoint's Kryo serializer; client and server should both
 * call register with the same order, since Kryo numbers classes by registration order.
 */
package com.pelvinor.digger.records;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

public class Network {
    static public void register (EndPoint endPoint) {
        Kryo kryo = endPoint.getKryo();
        kryo.register(RequestSaveScore.class);
        kryo.register(RequestTop.class);
        kryo.register(TopResponse.class);
        // The array class is registered separately so a batch of responses can be sent as one
        // object.
        kryo.register(TopResponse[].class);
    }
}
