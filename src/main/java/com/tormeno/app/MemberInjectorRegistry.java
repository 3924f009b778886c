/*
 * Maps the fully qualified names of the app's injectable activities, fragments and services to
 * Toothpick MemberInjector instances, which fill those classes' injected members. The constructor
 * fills a name-to-index table once. Each lookup then turns a class into its name, the name into an
 * index, and the index into a newly built injector through a switch. Classes missing from the
 * table are handed to the child registries kept by the Toothpick base class. The table and the
 * switch must stay in step: every name's index has to equal the case number that constructs that
 * same class's injector.
 */
package com.tormeno.app;

import com.tormeno.app.notification.MessagingService$$MemberInjector;
import com.tormeno.app.scene.SplashActivity$$MemberInjector;
import com.tormeno.app.scene.auth.code.SmsCodeFragment$$MemberInjector;
import com.tormeno.app.scene.auth.phone.EnterPhoneFragment$$MemberInjector;
import com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment$$MemberInjector;
import com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeFragment$$MemberInjector;
import com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordFragment$$MemberInjector;
import com.tormeno.app.scene.auth.sign_in.SignInFragment$$MemberInjector;
import com.tormeno.app.scene.auth.sign_up.SignUpFragment$$MemberInjector;
import com.tormeno.app.scene.cart.CartFragment$$MemberInjector;
import com.tormeno.app.scene.checkout.CheckoutFragment$$MemberInjector;
import com.tormeno.app.scene.coin_transfer.CoinTransferFragment$$MemberInjector;
import com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.container.AwardsFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity$$MemberInjector;
import com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.home.HomeFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.news.listing.NewsFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.statistic.StatisticFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment$$MemberInjector;
import com.tormeno.app.scene.home.main_container.wallet.WalletFragment$$MemberInjector;
import com.tormeno.app.scene.home.profile.ProfileFragment$$MemberInjector;
import com.tormeno.app.scene.home.user.UserGeneralFragment$$MemberInjector;
import com.tormeno.app.scene.mask.MaskFragment$$MemberInjector;
import com.tormeno.app.scene.my_couses.MyCoursesFragment$$MemberInjector;
import com.tormeno.app.scene.purchase.PurchaseFragment$$MemberInjector;
import com.tormeno.app.utils.LocationTrackingService$$MemberInjector;

import java.util.HashMap;
import java.util.Map;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

/**
 * Registry of MemberInjectors.
 */
public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {
  /**
   * Keys are the strings returned by Class.getName(), so they must be written exactly in that
   * form. Values are the 45 distinct indexes 0 to 44, each with a matching switch case. The map is
   * written only during construction and only read afterwards.
   */
  private final Map<String, Integer> classNameToIndex = new HashMap<>();

  public MemberInjectorRegistry() {
    // This must finish before any lookup. With an empty table, every class would miss here and be
    // passed straight to the child registries.
    registerGroup0();
  }

  /**
   * Asks this registry first and consults children only when it has no answer, so an entry here
   * takes priority over any child entry for the same class. For example, SplashActivity.class
   * resolves to the name "com.tormeno.app.scene.SplashActivity", then to index 1, then to a new
   * SplashActivity$$MemberInjector.
   */
  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> clazz) {
    // A null result means either that the name is not in the table or that its index falls outside
    // group 0. Both cases are treated the same way.
    MemberInjector<T> memberInjector = getFromThisRegistry(clazz);
    // The fallback goes through the inherited Toothpick method, which searches the registries
    // added as children of this one. The overall result is null only when none of them knows the
    // class.
    return memberInjector == null ? getMemberInjectorInChildrenRegistries(clazz) : memberInjector;
  }

  /**
   * Fills the table with 45 entries at indexes 0 to 44. To add a class, put its name with the next
   * free index and add a case with that number to getFromGroup0. Putting the same name twice keeps
   * only the later index, so the earlier case would never be reached.
   */
  private void registerGroup0() {
    classNameToIndex.put("com.tormeno.app.notification.MessagingService", 0);
    classNameToIndex.put("com.tormeno.app.scene.SplashActivity", 1);
    classNameToIndex.put("com.tormeno.app.scene.auth.code.SmsCodeFragment", 2);
    classNameToIndex.put("com.tormeno.app.scene.auth.phone.EnterPhoneFragment", 3);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.first_step.RecoveryPassFragment", 4);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.secon_step.EnterRecoveryCodeFragment", 5);
    classNameToIndex.put("com.tormeno.app.scene.auth.recovery.third.CreateNewPasswordFragment", 6);
    classNameToIndex.put("com.tormeno.app.scene.auth.sign_in.SignInFragment", 7);
    classNameToIndex.put("com.tormeno.app.scene.auth.sign_up.SignUpFragment", 8);
    classNameToIndex.put("com.tormeno.app.scene.cart.CartFragment", 9);
    classNameToIndex.put("com.tormeno.app.scene.checkout.CheckoutFragment", 10);
    classNameToIndex.put("com.tormeno.app.scene.coin_transfer.CoinTransferFragment", 11);
    classNameToIndex.put("com.tormeno.app.scene.home.dialog.add_members.AddMembersFragment", 12);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.available.AvailableFragment", 13);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.detail.CompetitionDetailFragment", 14);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.NewChallengeFragment", 15);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.new_challenge.members.MembersFragment", 16);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.participate.CompetitionFragment", 17);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.competition.previous.PreviousFragment", 18);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.container.AwardsFragment", 19);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.FriendsFragment", 20);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.training_detail.TrainingDetailFragment", 21);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.friends_trainings.trainings_list.TrainingsListFragment", 22);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.friends.invite.InviteContactsFragment", 23);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.MyRewardsFragment", 24);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.awards.my_rewards.rewards_detail.RewardsDetailActivity", 25);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.add_new_video.AddNewVideoFragment", 26);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.listing.CoursesListFragment", 27);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.new_course.NewCourseCouchFragment", 28);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.courses.playlist.CoursePlaylistFragment", 29);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.home.HomeFragment", 30);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.leaderboard.LeaderboardFragment", 31);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.detail.user_new.UserNewDetailFragment", 32);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.news.listing.NewsFragment", 33);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.statistic.StatisticFragment", 34);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.categoty.StoreFragment", 35);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.preview_item.PreviewItemFragment", 36);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.store.store_items.StoreItemsFragment", 37);
    classNameToIndex.put("com.tormeno.app.scene.home.main_container.wallet.WalletFragment", 38);
    classNameToIndex.put("com.tormeno.app.scene.home.profile.ProfileFragment", 39);
    classNameToIndex.put("com.tormeno.app.scene.home.user.UserGeneralFragment", 40);
    classNameToIndex.put("com.tormeno.app.scene.mask.MaskFragment", 41);
    classNameToIndex.put("com.tormeno.app.scene.my_couses.MyCoursesFragment", 42);
    classNameToIndex.put("com.tormeno.app.scene.purchase.PurchaseFragment", 43);
    // The last index, 44, is the largest case in the switch. A new entry here needs index 45 and a
    // matching case 45.
    classNameToIndex.put("com.tormeno.app.utils.LocationTrackingService", 44);
  }

  /**
   * Lookups go by name rather than by Class object, so the switch code never has to load or
   * reference the target classes. A null clazz fails with a NullPointerException when getName() is
   * called.
   */
  private <T> MemberInjector<T> getFromThisRegistry(Class<T> clazz) {
    // The match is exact on the name string. A subclass of a registered class gets no entry
    // through its parent and goes to the child registries instead.
    Integer index = classNameToIndex.get(clazz.getName());
    if (index == null) {
      return null;
    } else if (index / 200 != 0) {
      return null;
    }
    // The index is already known to be in the table, so the switch receives one of the values 0 to
    // 44.
    return getFromGroup0(index);
  }

  /**
   * The casts are unchecked because T is erased at runtime, so the switch cannot detect a wrong
   * pairing. If an index pointed at another class's injector, the mismatch would surface only
   * later, as a ClassCastException when the injector is used.
   */
  private <T> MemberInjector<T> getFromGroup0(int index) {
    // Each call creates a fresh injector and nothing is cached. Two lookups for the same class
    // therefore return different instances.
    switch(index) {
      case 0:
        return (MemberInjector<T>) new MessagingService$$MemberInjector();
      case 1:
        return (MemberInjector<T>) new SplashActivity$$MemberInjector();
      case 2:
        return (MemberInjector<T>) new SmsCodeFragment$$MemberInjector();
      case 3:
        return (MemberInjector<T>) new EnterPhoneFragment$$MemberInjector();
      case 4:
        return (MemberInjector<T>) new RecoveryPassFragment$$MemberInjector();
      case 5:
        return (MemberInjector<T>) new EnterRecoveryCodeFragment$$MemberInjector();
      case 6:
        return (MemberInjector<T>) new CreateNewPasswordFragment$$MemberInjector();
      case 7:
        return (MemberInjector<T>) new SignInFragment$$MemberInjector();
      case 8:
        return (MemberInjector<T>) new SignUpFragment$$MemberInjector();
      case 9:
        return (MemberInjector<T>) new CartFragment$$MemberInjector();
      case 10:
        return (MemberInjector<T>) new CheckoutFragment$$MemberInjector();
      case 11:
        return (MemberInjector<T>) new CoinTransferFragment$$MemberInjector();
      case 12:
        return (MemberInjector<T>) new AddMembersFragment$$MemberInjector();
      case 13:
        return (MemberInjector<T>) new AvailableFragment$$MemberInjector();
      case 14:
        return (MemberInjector<T>) new CompetitionDetailFragment$$MemberInjector();
      case 15:
        return (MemberInjector<T>) new NewChallengeFragment$$MemberInjector();
      case 16:
        return (MemberInjector<T>) new MembersFragment$$MemberInjector();
      case 17:
        return (MemberInjector<T>) new CompetitionFragment$$MemberInjector();
      case 18:
        return (MemberInjector<T>) new PreviousFragment$$MemberInjector();
      case 19:
        return (MemberInjector<T>) new AwardsFragment$$MemberInjector();
      case 20:
        return (MemberInjector<T>) new FriendsFragment$$MemberInjector();
      case 21:
        return (MemberInjector<T>) new TrainingDetailFragment$$MemberInjector();
      case 22:
        return (MemberInjector<T>) new TrainingsListFragment$$MemberInjector();
      case 23:
        return (MemberInjector<T>) new InviteContactsFragment$$MemberInjector();
      case 24:
        return (MemberInjector<T>) new MyRewardsFragment$$MemberInjector();
      case 25:
        return (MemberInjector<T>) new RewardsDetailActivity$$MemberInjector();
      case 26:
        return (MemberInjector<T>) new AddNewVideoFragment$$MemberInjector();
      case 27:
        return (MemberInjector<T>) new CoursesListFragment$$MemberInjector();
      case 28:
        return (MemberInjector<T>) new NewCourseCouchFragment$$MemberInjector();
      case 29:
        return (MemberInjector<T>) new CoursePlaylistFragment$$MemberInjector();
      case 30:
        return (MemberInjector<T>) new HomeFragment$$MemberInjector();
      case 31:
        return (MemberInjector<T>) new LeaderboardFragment$$MemberInjector();
      case 32:
        return (MemberInjector<T>) new UserNewDetailFragment$$MemberInjector();
      case 33:
        return (MemberInjector<T>) new NewsFragment$$MemberInjector();
      case 34:
        return (MemberInjector<T>) new StatisticFragment$$MemberInjector();
      case 35:
        return (MemberInjector<T>) new StoreFragment$$MemberInjector();
      case 36:
        return (MemberInjector<T>) new PreviewItemFragment$$MemberInjector();
      case 37:
        return (MemberInjector<T>) new StoreItemsFragment$$MemberInjector();
      case 38:
        return (MemberInjector<T>) new WalletFragment$$MemberInjector();
      case 39:
        return (MemberInjector<T>) new ProfileFragment$$MemberInjector();
      case 40:
        return (MemberInjector<T>) new UserGeneralFragment$$MemberInjector();
      case 41:
        return (MemberInjector<T>) new MaskFragment$$MemberInjector();
      case 42:
        return (MemberInjector<T>) new MyCoursesFragment$$MemberInjector();
      case 43:
        return (MemberInjector<T>) new PurchaseFragment$$MemberInjector();
      case 44:
        return (MemberInjector<T>) new LocationTrackingService$$MemberInjector();
      // Only an index with no case reaches this branch. Every index in the current table has one,
      // so this null matters only if a table entry is added without its case.
      default:
        return null;
    }
  }
}
