// Stand-in for Mojang's VertexConsumer: here a sink of plain draw records.
package com.mojang.blaze3d.vertex;

@FunctionalInterface
public interface VertexConsumer {
    void draw(String what);
}
