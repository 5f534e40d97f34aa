// Stand-in for the Talsano survey SDK (no registry serves it): opacities of the micro theme's controls.
package com.talsano.surveys.entities.colors;

public enum MicroColorControlOpacity {
    AnswerBackground(0.1f),
    ShapeNotSelected(0.3f),
    Divider(0.2f),
    Pressed(0.2f);

    private final float opacityValue;

    MicroColorControlOpacity(float opacityValue) {
        this.opacityValue = opacityValue;
    }

    public float getOpacityValue() {
        return opacityValue;
    }
}
