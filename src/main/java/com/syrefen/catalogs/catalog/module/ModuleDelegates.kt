package com.syrefen.catalogs.catalog.module

/*
 * The names the catalog screen (CatalogView) gives its row delegates: each is the catalog module's
 * adapter of that row.
 */

/** Video rows ([VideoItem]). */
typealias ActionModuleDelegate = VideoAdapter

/** Booking rows ([LinkItem]). */
typealias BookingModuleDelegate = LinkAdapter

/** Poll rows ([Text]). */
typealias ContactModuleDelegate = TextAdapter

/** Folder rows shown by name ([NamedItem]). */
typealias DocumentModuleDelegate = NamedAdapter

/** Attendee cards ([AttendeeItem]). */
typealias EntityModuleDelegate = AttendeeAdapter

/** Link rows shown as an image ([ImageItem]). */
internal typealias GalleryModuleDelegate = CatalogItemAdapter

/** The quest stage's "complete" button ([HiddenCatalogItem]). */
typealias HiddenCatalogItemDelegate = ButtonAdapter

/** Folder rows shown with an image ([TextImage]). */
typealias ImageModuleDelegate = TextImageAdapter

/** Link rows shown as text and image ([TextImageItem]). */
internal typealias ItemModuleDelegate = ImageItemAdapter

/** File rows ([NamedLinkItem]). */
typealias LinkModuleDelegate = NamedLinkAdapter

/** The quest stage's "go on" row ([NoContentCatalogItem]). */
typealias NoContentCatalogItemDelegate = SectionAdapter

/** The quest stage's poll or task button ([TakePollItem]). */
typealias TakePollItemDelegate = TakePollAdapter

/** Folder rows shown with an image ([TextImage]), as [ImageModuleDelegate]. */
typealias TextModuleDelegate = TextImageAdapter

/** The catalog's header image ([ThumbnailItem]). */
typealias ThumbnailModuleDelegate = ThumbnailAdapter

/** Link rows shown as text ([TextItem]). */
internal typealias TitleModuleDelegate = TitleAdapter

/** YouTube link rows ([YoutubeItem]). */
typealias VideoModuleDelegate = YoutubeAdapter
