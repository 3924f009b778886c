/*
 * Lets an Epoxy build block write competitionItem { } or competitionType { }. Each creates the
 * generated model, applies the block through its builder interface, and adds the model to the
 * collector.
 */
package com.tormeno.app.scene.home.main_container.awards.competition.participate.adapter

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.competitionItem(modelInitializer: CompetitionItemEpoxyModelBuilder.() -> Unit) {
    add(CompetitionItemEpoxyModel_().apply { modelInitializer() })
}

inline fun ModelCollector.competitionType(modelInitializer: CompetitionTypeEpoxyModelBuilder.() -> Unit) {
    add(CompetitionTypeEpoxyModel_().apply { modelInitializer() })
}
