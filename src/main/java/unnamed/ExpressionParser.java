/*
 * Turns a flat token list into one expression tree. parseExpression first rejects any token that
 * fails the e.cu check. reduceByPrecedence then folds operand-operator-operand triples into nodes
 * made by buildBinaryNode, one level per pass, and foldTernary turns the remaining condition ? a :
 * b runs into TernaryExpression nodes. The string and index are used only to build error messages
 * from the text before that index.
 */
package unnamed;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class ExpressionParser {
    /**
     * Maps the operator node's type to a fresh binary expression, attaches left and right, and
     * returns it; a type with no case throws UnsupportedOperationException carrying the type's
     * text.
     */
    public static ExpressionNode buildBinaryNode(ExpressionNode left, ExpressionNode operator, ExpressionNode right) {
        Expression expression;
        switch ((com.bytedance.adsdk.x.x.e.jw) operator.getType()) {
            case MINUS:
                expression = new SubtractExpression();
                break;
            case PLUS:
                expression = new AddExpression();
                break;
            case DIVISION:
                expression = new DivideExpression();
                break;
            case MULTI:
                expression = new MultiplyExpression();
                break;
            case MOD:
                expression = new ModExpression();
                break;
            case EQ:
                expression = new EqualExpression();
                break;
            case NOT_EQ:
                expression = new NotEqualExpression();
                break;
            case GT:
                expression = new NumericPairOperator();
                break;
            case LT:
                expression = new LessThanExpression();
                break;
            case GT_EQ:
                expression = new GreaterOrEqualExpression();
                break;
            case LT_EQ:
                expression = new LessOrEqualExpression();
                break;
            case DOUBLE_AMP:
                expression = new AndExpression();
                break;
            case DOUBLE_BAR:
                expression = new OrExpression();
                break;
            default:
                throw new UnsupportedOperationException(operator.getType().toString());
        }
        expression.setLeft(left);
        expression.setRight(right);
        return expression;
    }

    /**
     * The input must reduce to exactly one node; leftover operands, such as two values with no
     * operator between them, make the size check throw IllegalStateException.
     */
    public static ExpressionNode parseExpression(List<ExpressionNode> list, String str, int i) {
        validateTokens(list, str, i);
        Deque<ExpressionNode> foldTernary = foldTernary(reduceByPrecedence(list, str, i));
        if (foldTernary.size() != 1) {
            throw new IllegalStateException();
        }
        return foldTernary.getFirst();
    }

    // Collapses "condition ? a : b" sequences into ternary nodes.
    public static Deque<ExpressionNode> foldTernary(Deque<ExpressionNode> deque) {
        LinkedList linkedList = new LinkedList();
        // Worked trace: [c, ?, a, :, b] pushes c, ?, a and :, then b meets the colon and becomes
        // ternary(c, a, b). For c1 ? a : c2 ? b : d the first ternary forms when c2 arrives,
        // giving ternary(ternary(c1, a, c2), b, d).
        for (ExpressionNode node : deque) {
            if (linkedList.isEmpty()) {
                linkedList.addLast(node);
            } else if (((ExpressionNode) linkedList.peekLast()).getType() != com.bytedance.adsdk.x.x.e.jw.COLON) {
                linkedList.addLast(node);
            } else {
                // Drops the colon; beneath it the stack must hold the true branch, then QUESTION,
                // then the condition.
                linkedList.pollLast();
                ExpressionNode trueBranch = (ExpressionNode) linkedList.pollLast();
                if (((ExpressionNode) linkedList.pollLast()).getType() != com.bytedance.adsdk.x.x.e.jw.QUESTION) {
                    throw new IllegalStateException();
                }
                ExpressionNode condition = (ExpressionNode) linkedList.pollLast();
                TernaryNode ternaryNode = new TernaryExpression();
                ternaryNode.setCondition(condition);
                ternaryNode.setTrueBranch(trueBranch);
                ternaryNode.setFalseBranch(node);
                linkedList.addLast(ternaryNode);
            }
        }
        return linkedList;
    }

    public static boolean isTruthy(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        // Numbers are true unless below zero, so 0 is true and -1 false; NaN is true because the
        // comparison fails; any other non-null object, such as a String, is true.
        return !(obj instanceof Number) || !(((Number) obj).floatValue() < 0.0f);
    }

    public static void validateTokens(List<ExpressionNode> list, String str, int i) {
        for (ExpressionNode node : list) {
            if (com.bytedance.adsdk.x.x.e.e.cu(node.getType())) {
                // i must lie between 0 and str.length(), or substring throws
                // StringIndexOutOfBoundsException in place of this error.
                throw new IllegalArgumentException(str.substring(0, i));
            }
        }
    }

    // Reduces binary operators from the highest precedence level (5) down to the lowest (1).
    public static Deque<ExpressionNode> reduceByPrecedence(List<ExpressionNode> list, String str, int i) {
        Deque deque = new LinkedList(list);
        for (int i2 = 5; i2 >= 1; i2--) {
            LinkedList linkedList = new LinkedList();
            for (ExpressionNode node : (Deque<ExpressionNode>) deque) {
                if (linkedList.isEmpty()) {
                    linkedList.addLast(node);
                } else if (com.bytedance.adsdk.x.x.e.jw.cu(((ExpressionNode) linkedList.peekLast()).getType()) && ((com.bytedance.adsdk.x.x.e.jw) ((ExpressionNode) linkedList.peekLast()).getType()).x() == i2) {
                    ExpressionNode operator = (ExpressionNode) linkedList.pollLast();
                    ExpressionNode left = (ExpressionNode) linkedList.pollLast();
                    // An operator on either side, as in a + * b, means an operand is missing and
                    // is reported with the text before index i.
                    if (com.bytedance.adsdk.x.x.e.jw.cu(left.getType()) || com.bytedance.adsdk.x.x.e.jw.cu(node.getType())) {
                        throw new IllegalArgumentException(str.substring(0, i));
                    }
                    linkedList.addLast(buildBinaryNode(left, operator, node));
                } else {
                    linkedList.addLast(node);
                }
            }
            deque = linkedList;
        }
        return deque;
    }
}
