/*
 * The repository keeps items with n for RECENT and items with uw for FRIENDS.
 */
package com.tormeno.app.scene.home.main_container.news.listing

enum class NewsTab {
	RECENT,
	FRIENDS;
}
