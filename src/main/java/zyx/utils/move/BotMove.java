/*
 * Shared movement base type with no members beyond Element's.
 */
package zyx.utils.move;

import zyx.utils.abstraction.Element;

public abstract class BotMove extends Element {
}
