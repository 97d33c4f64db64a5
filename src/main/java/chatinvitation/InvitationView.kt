package chatinvitation

/** A view that shows a chat's invitation and its accept and decline buttons. */
interface InvitationView
