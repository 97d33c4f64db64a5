package com.syrefen

/*
 * Services that AppComponent holds from Koin without calling any member of them; they are named
 * here so that its definitions resolve.
 */

/** Code push updates of the app (none are served to this build). */
class CodePusher

/** The app-wide service holder. */
class AppService

/** The reviews of questions; resolved again at each app state change. */
class QuestionReviewsComponent

/** Routes to the chat screens. */
class ChatRouter
