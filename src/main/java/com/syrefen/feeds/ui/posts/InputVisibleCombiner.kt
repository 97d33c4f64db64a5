package com.syrefen.feeds.ui.posts

import com.syrefen.auth.data.Credentials
import com.syrefen.feeds.FeedPostingMode
import feedstate.FeedPostsState

private class InputVisibleCombiner {

  /**
   * Visible only when posting is not NO_ONE, and then either for organizers or when the
   * credentials token is not empty.
   */
  operator fun invoke(state: FeedPostsState, credentials: Credentials) =
    state.postingMode != FeedPostingMode.NO_ONE &&
      (state.isOrganizer || credentials.token.isNotEmpty())
}
