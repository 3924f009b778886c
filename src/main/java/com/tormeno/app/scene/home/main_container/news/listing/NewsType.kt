/*
 * Chooses which sub-layout, image placeholder and date field a news row uses.
 */
package com.tormeno.app.scene.home.main_container.news.listing

enum class NewsType {
	NEW,
	USER_NEW,
	NONE;
}
