/*
 * Holds the enum choosing dashed or solid checkpoint lines; only DASHED adds a dash effect.
 */
package uk.co.zalbezo.design.views.checkpoints

object ATLineStyle {
    enum class ATPathStyle { DASHED, SOLID }
}
